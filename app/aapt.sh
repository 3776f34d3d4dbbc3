#!/usr/bin/env bash
# Makes R for the app and each library package from the resources, with Debian's aapt (v1), and
# tells Robolectric where the linked resources and the manifest are.
set -euo pipefail
main=$1 libres=$2 target=$3
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=()
for res in "$libres"/*/res; do args+=(-S "$res"); done
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
    -J "$target/generated-sources/r" --extra-packages "$(sort -u "$libres/packages.txt" | paste -sd:)"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ru.zaltelor.startmobile
PROPS

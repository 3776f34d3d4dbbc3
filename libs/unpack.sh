#!/usr/bin/env bash
# Lays each AAR's classes into target/classes and its resources into target/aar-res/<name>/res,
# rewriting the three things in them that Debian's aapt (v1) rejects.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar-res"
: > "$target/aar-res/packages.txt"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    work="$target/aar/$name"
    rm -rf "$work" && mkdir -p "$work" && unzip -q -o "$aar" -d "$work"
    [ -f "$work/classes.jar" ] && unzip -q -o "$work/classes.jar" -d "$target/classes"
    for jar in "$work"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
    if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
        rm -rf "$target/aar-res/$name" && mkdir -p "$target/aar-res/$name" && cp -r "$work/res" "$target/aar-res/$name/"
        find "$target/aar-res/$name/res" -path '*/values*/*.xml' -exec perl -pi -e \
            's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
        find "$target/aar-res/$name/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        perl -ne 'print "$1\n" if /package="([^"]+)"/' "$work/AndroidManifest.xml" >> "$target/aar-res/packages.txt"
    fi
done

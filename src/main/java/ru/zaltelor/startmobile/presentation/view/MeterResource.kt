/*
 * Maps a meter resource name to its icon drawable. Two names share the cold-water icon, and
 * anything else gets the water_none icon.
 */
package ru.zaltelor.startmobile.presentation.view

import ru.zaltelor.startmobile.R

/**
 * Matching is exact, so a name that differs in case or spacing falls to the else icon.
 */
fun getMeterResource(s: String): Int = when (s) {
               "Электроэнергия"    -> R.drawable.ic_main_meter_resource_electric
               "Теплоэнергия"      -> R.drawable.ic_main_meter_resource_heating
               "Водоотведение"     -> R.drawable.ic_main_meter_resource_discharge
               "Холодная вода"     -> R.drawable.ic_main_meter_resource_water_cold
               "Горячая вода"      -> R.drawable.ic_main_meter_resource_water_hot
               "Вода"              -> R.drawable.ic_main_meter_resource_water_cold
               "Газ"               -> R.drawable.ic_main_meter_resource_gas
               else                -> R.drawable.ic_main_meter_resource_water_none
}

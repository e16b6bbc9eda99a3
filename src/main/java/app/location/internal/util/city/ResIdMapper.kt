/*
 * Maps an integer code to a drawable id through a fixed table, and several codes share one
 * drawable. Any code not listed falls to the else branch and gets city_canglong, for example 11,
 * 21 to 28, 37 to 43, anything above 46, or any negative value.
 */
package app.location.internal.util.city

import com.zj.bus.quarter.R

/**
 * Maps a code to its drawable resource id.
 */
fun resId(id: Int): Int = when (id) {
    0 -> R.drawable.city_shijingshan
    1 -> R.drawable.city_zhaoyang
    2 -> R.drawable.city_daxing
    3 -> R.drawable.city_fengtai
    4 -> R.drawable.city_hongqiao
    5 -> R.drawable.city_hexi
    6 -> R.drawable.city_gaoxin
    7 -> R.drawable.city_longgang
    8 -> R.drawable.city_futian
    9 -> R.drawable.city_pudong
    10 -> R.drawable.city_yuelu
    // Codes sharing a drawable are grouped in one branch, as 13 and 34 are, but 20 and 36 both
    // reach city_changan through separate branches.
    13, 34 -> R.drawable.city_default
    14 -> R.drawable.city_xihu
    15 -> R.drawable.city_yubei
    16 -> R.drawable.city_hongshan
    17 -> R.drawable.city_guicheng
    18, 32 -> R.drawable.city_gaoxin_default
    19 -> R.drawable.city_jinniu
    20 -> R.drawable.city_changan
    29, 35 -> R.drawable.city_yinzhou
    30 -> R.drawable.city_didu
    31 -> R.drawable.city_xinbei
    33 -> R.drawable.city_shiyan
    36 -> R.drawable.city_changan
    44 -> R.drawable.city_520
    45, 46 -> R.drawable.city_666
    else -> R.drawable.city_canglong
}

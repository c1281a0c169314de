package dordenex.qrlager

const val QR_PREFIX = "QRL"

const val QR_MAX_LAENGE = 128

const val QR_POS_TYP = 1

const val QR_POS_NAME = 2

const val QR_POS_BEMERKUNG = 3

const val QR_TRENNER = "#"

const val QR_TYP_LAGER = "lager"
const val QR_TYP_PRODUKT = "produkt"
const val KEY_AKT_LAGER = "akt_lager"
const val KEY_AKT_VIEW = "akt_view"
const val KEY_AKT_PRODUKT = "akt_produkt"

/**
 * View codes run 0 to 3 and must stay distinct.
 */
const val AKT_VIEW_LAGER = 0
const val AKT_VIEW_PRODUKT = 1
const val AKT_VIEW_LAGER_LISTE = 2
const val AKT_VIEW_PRODUKT_LISTE = 3

/**
 * Action codes start at 1, so 0 matches none of them.
 */
const val AKTION_EINLAGERN  = 1
const val AKTION_AUSLAGERN  = 2
const val AKTION_UMLAGERN   = 3

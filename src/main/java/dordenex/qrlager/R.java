package dordenex.qrlager;

public final class R {

    private R() {
    }

    public static final class array {
        public static int dbCreate = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int button_green = 2131099688;
        public static int button_red = 2131099691;
        public static int button_red_diss = 2131099692;
        public static int ic_launcher_background = 2131099747;
        public static int white = 2131100597;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131165330;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background = 2131230841;
        public static int background_dark = 2131230842;
        public static int background_transp = 2131230843;
        public static int backup_search = 2131230844;
        public static int ic_action_database_backup = 2131230858;
        public static int ic_action_delete = 2131230859;
        public static int ic_action_info = 2131230860;
        public static int ic_action_lagerliste = 2131230861;
        public static int ic_action_produktliste = 2131230862;
        public static int ic_launcher = 2131230875;
        public static int ic_launcher_background = 2131230876;
        public static int plus = 2131230959;
        public static int scan_qrcode = 2131230960;

        private drawable() {
        }
    }

    public static final class id {
        public static int AKTION_Button_Bestand = 2131296256;
        public static int AKTION_Button_minus = 2131296257;
        public static int AKTION_Button_plus = 2131296258;
        public static int AKTION_Icon = 2131296259;
        public static int AKTION_Text = 2131296260;
        public static int AKTION_Titel = 2131296261;
        public static int ITEM_Basis = 2131296267;
        public static int ITEM_Menge = 2131296268;
        public static int ITEM_Name = 2131296269;
        public static int LAGER_Spinner = 2131296270;
        public static int MAIN_ListTitel = 2131296271;
        public static int MAIN_Liste = 2131296272;
        public static int MAIN_hintergrund = 2131296273;
        public static int NUMMER_picker = 2131296276;
        public static int SIC_Name = 2131296281;
        public static int SIC_card = 2131296282;
        public static int SIC_fab = 2131296283;
        public static int SIC_toolbar = 2131296284;
        public static int abaoutAppname = 2131296288;
        public static int aboutText = 2131296289;
        public static int aboutVersion = 2131296290;
        public static int action_about = 2131296329;
        public static int action_delete = 2131296339;
        public static int action_find = 2131296341;
        public static int action_lager = 2131296343;
        public static int action_produkte = 2131296349;
        public static int action_sicherung = 2131296350;
        public static int action_transfer = 2131296352;
        public static int fab = 2131296476;
        public static int lizenz = 2131296538;
        public static int sha = 2131296700;
        public static int sourcen = 2131296717;
        public static int textView35 = 2131296766;
        public static int toolbar = 2131296781;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_sicherung = 2131492893;
        public static int content_main = 2131492894;
        public static int fragment_about = 2131492911;
        public static int fragment_aktion = 2131492912;
        public static int fragment_lagerpicker = 2131492913;
        public static int fragment_numberpicker = 2131492914;
        public static int list_item = 2131492917;
        public static int sicherung_item = 2131492980;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_item = 2131623936;
        public static int menu_item_sicherung = 2131623937;
        public static int menu_main = 2131623938;
        public static int menu_sicherung = 2131623939;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;

        private mipmap() {
        }
    }

    public static final class style {
        public static int Base_Theme_QRLager = 2131951735;
        public static int Theme_QRLager = 2131952313;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }

    public static final class string {
        public static int about = 2131886107;
        public static int about_dank = 2131886108;
        public static int about_lizenz = 2131886109;
        public static int about_source = 2131886110;
        public static int about_text = 2131886111;
        public static int action_lagerliste = 2131886112;
        public static int action_produktliste = 2131886113;
        public static int action_settings = 2131886114;
        public static int action_sicherung = 2131886115;
        public static int action_sicherungen_suche = 2131886116;
        public static int aktion_frage = 2131886117;
        public static int app_name = 2131886119;
        public static int bestand = 2131886122;
        public static int bestand_all = 2131886123;
        public static int bestand_lager = 2131886124;
        public static int bestand_x = 2131886125;
        public static int cancel_aktion = 2131886138;
        public static int dbName = 2131886143;
        public static int dbVersion = 2131886144;
        public static int ja = 2131886155;
        public static int loeschen = 2131886165;
        public static int message_no_verzeichnis = 2131886205;
        public static int message_restore = 2131886206;
        public static int message_sicherung_erfolg = 2131886207;
        public static int message_sicherung_misserfolg = 2131886208;
        public static int message_wiederherstellung_erfolg = 2131886209;
        public static int message_wiederherstellung_misserfolg = 2131886210;
        public static int nein = 2131886281;
        public static int nichts = 2131886282;
        public static int ok_action = 2131886283;
        public static int open_action = 2131886284;
        public static int produkt_loeschen_frage = 2131886290;
        public static int produkt_minus_frage = 2131886291;
        public static int produkt_minus_lager_frage = 2131886292;
        public static int produkt_nicht_im_bestand = 2131886293;
        public static int produkt_plus_frage = 2131886294;
        public static int produkt_plus_lager_frage = 2131886295;
        public static int produkt_umlagern_frage = 2131886296;
        public static int restore = 2131886297;
        public static int scan_cancelled = 2131886298;
        public static int scan_lager = 2131886299;
        public static int scan_no_qrl_code = 2131886300;
        public static int scan_qrcode = 2131886301;
        public static int scan_verzeichnis = 2131886302;
        public static int sicherung_dateiname = 2131886307;
        public static int sicherung_delete_frage = 2131886308;
        public static int sicherung_item_name = 2131886309;
        public static int titel_lagerauswahl = 2131886313;
        public static int titel_mengenauswahl = 2131886314;
        public static int titel_no_lager = 2131886315;
        public static int titel_no_sicherung = 2131886316;
        public static int titel_sicherung = 2131886317;
        public static int umlagern = 2131886318;

        private string() {
        }
    }
}

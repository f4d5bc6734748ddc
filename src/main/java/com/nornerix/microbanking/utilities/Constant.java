/*
 * Holds process-wide static values: fixed keys for intent data, notifications and broadcasts,
 * activity request codes, image and asset paths, enums naming payment and banking services, and
 * non-final settings and feature flags. The non-final fields start empty, false, zero or null and
 * any code may reassign them. Every reader then sees the new value, and all of it lasts only as
 * long as the process.
 */
package com.nornerix.microbanking.utilities;

import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    public static boolean Is_LOGIN_SLIDER_BANNER = false;
    /**
     * Non-final server root; code reading it later sees whatever value was last assigned.
     */
    public static String BaseURL = "https://172.16.55.3:9091";
    public static String APP_VERSION = "";
    public static String BANK = "";
    /**
     * Used by TrafficPaymentModel.getAccounts as the client code whenever IS_GOODWILL is false; it
     * stays empty until some code assigns it.
     */
    public static String CLIENT_ID = "";
    public static String CLIENT_SECRET = "";
    /**
     * The OAuth 2.0 grant type for exchanging a user's name and password for an access token.
     */
    public static final String GRANT_TYPE = "password";
    /**
     * Relative paths with no scheme or host, unlike the full URLs on the lines after it.
     */
    public static final String SERVICE_IMG = "mbank/serviceIcon/";
    public static final String AIRLINES_IMAGE_BASE_URL = "https://www.payment-images.example/";
    public static final String MOVIES_IMG = "http://services.khalti.com";
    public static final String BANNER_IMG = "homescreen/images/mBank";
    /**
     * Keys for notification data; the string literal is what gets matched, so renaming a constant
     * is harmless but editing its string changes which key is read.
     */
    public static final String NOTIFICATION_MSG = "notificationMsg";
    public static final String NOTIFICATION_TITLE = "notificationTitle";
    public static final String NOTIFICATION_IMAGE = "image";
    public static final String NOTIFICATION_CLIENT_CODE = "code";
    public static final String NOTIFICATION_ID = "notificaitonId";
    public static final String REQUEST_CHANNEL_MOBILE = "MOBILE";
    /**
     * Request codes let a result callback tell which request returned; every value here stays
     * below 65536, the limit for codes passed through a fragment-based activity.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 123;
    public static final String SMS_NUMBER = "34001";
    public static final int SELECT_BENEFICIARY_REQ = 9988;
    public static final int CITY_PICKER_REQUEST = 7777;
    public static final int CONTACT_PICKER_REQUEST = 7777;
    public static final int TOP_UP_REQ_CODE = 1122;
    public static final int ADD_BENEFICIARY_REQ_CODE = 8765;
    public static final int EDIT_BENEFICIARY_REQ = 37654;
    public static final String EDIT_BENEFICIARY = "editBeneficiary";
    /**
     * Lookup keys; code that writes under one of these and code that reads it must use the same
     * string.
     */
    public static final String QR_DATA_TO_TRANSFER="QRDATATRANSFER";
    public static final String BENEFICIARY_DETAIL = "beneficiaryDetail";

    public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    public static final String STATEMENT_LIST = "statement_list";
    public static final String TRANSACTION_LIST = "transaction_list";
    public static final String BENEFICIARY_LIST = "beneficiary_list";
    public static final String NOTIFICATION_DATE_TIME = "notificationDateTime";
    public static String MOBILE_NUMBER = "";
    public static String SETUP_NUMBER = "9800000000";
    /**
     * Each list is one mutable instance shared by the whole process, so clearing or refilling it
     * changes what every holder of the reference sees.
     */
    public static List<String> BANNER_LIST = new ArrayList<>();
    public static List<String> LOGIN_BANNER_LIST = new ArrayList<>();
    public static List<String> HTBANNER_LIST = new ArrayList<>();

    /**
     * Feature flags, all false by default; a feature that depends on one stays off until some code
     * sets it to true, and the value resets when the process restarts.
     */
    public static boolean HAS_LOANS = false;
    public static boolean IS_SINDHU_NCHL = false;
    public static boolean IS_MITERI_NCHL = false;
    public static boolean IS_MITERI_FUND_TRANSFER = false;
    public static boolean IS_GURKHA_CARDLESS = false;
    public static boolean IS_BANKTRANSFER = false;
    public static boolean IS_KANKAI = false;
    public static boolean IS_BHAKTAPUR_UNION = false;
    public static boolean IS_CENTUARY_FINGERPRINT = false;
    public static boolean IS_ICFC_FINGERPRINT = false;
    /**
     * When true, TrafficPaymentModel.getAccounts reads the client code from the first stored SMS
     * token details row instead of CLIENT_ID.
     */
    public static boolean IS_GOODWILL = false;
    public static boolean HAS_SERVICES = false;
    public static boolean HAS_MARKET = false;
    public static boolean HAS_CREDIT_CARDS = false;
    public static boolean HAS_PRODUCTS = false;
    public static boolean HAS_INTRO = false;
    public static boolean HAS_ProdNServ = false;
    public static boolean HAS_LOAD_FUNDS = false;
    public static boolean IS_DIALOGUE = false;
    public static  boolean Is_FULLSTATEMENT=false;
    public static  boolean Is_FUND_TRANSFER=false;
    public static final String LOC_DATA = "locationData";
    public static final String LOC_UPDATE_BROADCAST = "locationUpdateBroadcast";

    public static final String NOTIFICATION_BROADCAST = "notificationBroadcast";
    public static final int READ_PHONE_STATE_REQ = 1010;
    /**
     * Non-final, unlike the other request codes, so it can be changed at run time.
     */
    public static int PAYMENT_AUTH_CODE = 10001;
    //Fonts
    public static final String DEFAULT_FONT_PATH = "fonts/OpenSans-Regular.ttf";
    public static final String DEFAULT_MEDIUM_FONT_PATH = "fonts/OpenSans-SemiBold.ttf";
    //Fingerprint
    public static KeyguardManager keyguardManager;
    /**
     * Null until assigned; each holds one platform service or helper instance for the whole
     * process.
     */
    public static FingerprintManager fingerprintManager;
    public static BiometricHelper biometricHelper;
    //Firebase
    public static String FIREBASE_TOKEN="";


    public static String FCM_PROJECT = "";
    /**
     * String codes for top-up kinds; ADSL and NCEll are non-final and can be reassigned, unlike
     * the rest.
     */
    public static class TopUpType {
        public static final String SMART_CELL = "SMART_CELL";
        public static final String HELLO = "HELLO";
        public static final String UTL = "UTL";
        public static final String CDMA = "CDMA";
        public static final String NTCPOSTPAID = "NTCPOSTPAID";
        public static String ADSL = "ADSL";
        public static final String NTC_PREPAID = "NTC_PREPAID";
        public static final String NTLANDLINE = "NT_LANDLINE";
        public static String NCEll = "NCELL";
    }


    /**
     * Constant names count exactly as written, case included: name() returns that spelling,
     * valueOf throws IllegalArgumentException for any string that differs, and inserting a
     * constant shifts ordinal() for every one after it, so stored ordinals would then point
     * elsewhere.
     */
    public enum Service {

        dishhome_online_topup,
        smartcell_topup,
        ntc_prepaid_topup,
        ntc_postpaid_topup,
        ncell_prepaid_topup,
        worldlink_online_topup,
        subisu_online_topup,
        prabhutv_topup,
        simtv_online_topup,
        pstn_online_topup,
        adslu_online_topup,
        adslv_online_topup,
        cdma_online_topup,
        nea_online_topup,
        utl_online_topup,
        broadlink_topup,
        broadtel_online_payment,
        smartcell_online_payment,
        dishhome_online_payment,
        vianet_online_topup,
        ARS,
        khanepani_online_topup,
        khanipani,
        movie_ticket_booking,
        insurance_payment,
        arrownet_topup,
        hotel_booking,
        hetauda_kanipani,
        websurfer_topup,
        classictech_topup,
        techmind_topup,
        barahi_topup,
        sunfarmer_topup,
        Sky_topup,
        reliant_topup,
        royalnetwork_topup,
        virtualnetwork_topup,
        webnetwork_topup,
        pokharainternet_topup,
        eastlink_topup,
        nettv_online_payment,
        alisha_topup,
        infonet_topup,
        metrolink_topup,
        nt_wimax_internet_topup,
        nt_ftth_internet_topup,
        loop_topup,
        skyinternet_topup,
        prabhutv_ott_topup,
        mero_tv,
        max_topup,
        nepal_life_insurance,
        prabhu_life_insurance,
        reliance_life_insurance,
        sura_life_insurance,
        jyoti_life_insurance,
        union_life_insurance,
        sagarmatha_insurance,
        nlg_insurance,
        premier_insurance,
        general_insurance,
        siddhartha_insurance_non_life,
        himalayan_general_insurance_non_life,
        prabhu_insurance_non_life,
        ajod_insurance,
        ncell_data_pack,
        ultranet_topup,
        credit_card_payment,
        firstlink_topup,
        prabhu_capital_demat,
        broker_payment,
        sunrise_capital_demat,
        laxmi_capital_demat,
        sanima_capital_demat,
        nicasia_capital_demat,
        siddhartha_capital_demat,
        premier_securities_capital_demat,
        primo_securities_capital_demat,
        imperial_securities_capital_demat,
        dipshikha_capital_demat,
        civil_capital_demat,
        online_securities_capital_demat,
        crystal_kanchanjunga_capital_demat,
        muktinath_capital_demat,
        secured_securities_capital_demat,
        national_merchant_capital_demat,
        abc_securities_capital_demat,
        naasa_securities_capital_demat,
        south_asian_securities_capital_demat,
        himalayan_capital_demat,
        kcl_astute_capital_demat,
        bhrikuti_capital_demat,
        nabil_capital_demat,
        nibl_capital_demat,
        agrawal_securities_demat,
        trishul_securities_demat,
        bok_capital_demat,
        deevyaa_securities_demat,
        kumari_capital_demat,
        dakshinkali_securities_demat,
        dynamic_securities_demat,
        kriti_capital_demat,
        government_revenue_payment,
        traffic_fine_payment,
        vision_securities_demat,
        tootle_topup,
        pathao_topup,
        bus_sewa,
        ntc_data_pack,
        bluebook_renewal,
        cit_pension_yojana,
        social_security_fund,
        social_welfare_council,
        government_teacher_service_commission,
        government_department_of_consular_services_attestation_payment,
        government_no_objection_letter,
        government_department_of_information_and_broadcasting,
        government_merokitta_survey_department,
        KUKL
    }

    /**
     * The same naming and ordering rules as Service apply to these banking features.
     */
    public enum BankingService {
        bank_transfer,
        load_fund,
        load_wallet,
        credit_card,
        qr_payment,
        cardless_transfer,
        remittance,
        fund_transfer_dashboard,
        downloaded_pdf,
        change_mpin,
        suggestion_box
    }

    /**
     * Profile kinds with mixed-case names; valueOf matching on them is case-sensitive.
     */
    public enum profileType {

        CustomerProfile,
        WalletProfile,
        BankTransferProfile,
        QRProfile
    }

    /**
     * Shared mutable values starting empty and zero; whichever code assigns last decides what all
     * readers see.
     */
    public static String Account_Number="";
    public static int Statement=0;

    /**
     * Returns the field's current value with no fetch of its own, so it reflects whatever
     * FIREBASE_TOKEN was last set to.
     */
    public static String getFirebaseToken() {
        return FIREBASE_TOKEN;
    }

    /**
     * Non-final, so even the key text itself can be reassigned.
     */
    public static  String MPIN = "MPIN";
    /**
     * The trailing equals sign lets a value be appended to form a pair, e.g. isAuthenticated +
     * true gives isAuthenticated=true.
     */
    public static String isAuthenticated = "isAuthenticated=";


}

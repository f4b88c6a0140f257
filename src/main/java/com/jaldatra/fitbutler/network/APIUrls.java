/*
 * Holds the endpoint URLs for every server call as static constants grouped by feature. Most are
 * API_PATH, which is SERVER followed by ?d=app, plus a &c= controller and &m= method query. A few
 * build on SERVER with another d value or none, and Log and G0V use their own fixed bases. All
 * values are computed once when the class loads, so the fitbutler.server property must be set
 * before APIUrls is first touched.
 */
package com.jaldatra.fitbutler.network;

public class APIUrls {
    /**
     * java.lang.System is spelled out because the nested System class below hides the plain name
     * inside APIUrls; without a fitbutler.server property the default base is used.
     */
    public static final String SERVER = java.lang.System.getProperty("fitbutler.server", "https://gym-server.example/");

    public static final String API_PATH = SERVER + "?d=app";
    /**
     * Base for the AccountsDC group, which differs from API_PATH only in its d value.
     */
    public static final String ACCOUNTS_DC_API_PATH = SERVER + "?d=accountsdc";

    public static class Log {
        /**
         * This base is fixed and does not follow SERVER or the fitbutler.server property.
         */
        public static final String LOG_API_PATH = "https://telemetry.example/log/";
        public static final String CREATE = LOG_API_PATH + "create";
    }

    public static class User {
        public static final String PROFILE = API_PATH + "&c=user&m=getProfile";
        public static final String UPDATE_PROFILE = API_PATH + "&c=user&m=updateProfile";
        public static final String MEMBERSHIPS = API_PATH + "&c=user&m=getMembershipList";
        public static final String HAS_VALID_MEMBERSHIPS = API_PATH + "&c=user&m=hasValidMemberships";
        public static final String CHECK_IN_RECORDS = API_PATH + "&c=user&m=getCheckInRecords";
        /**
         * For example, LEAVE_REQUEST resolves to SERVER + "?d=app&c=user&m=doLeave", the endpoint
         * SuspendFormPresenter.submit posts to; LEAVE_RECORDS and MEMBERSHIPS serve
         * SuspendRecordsPresenter.
         */
        public static final String LEAVE_REQUEST = API_PATH + "&c=user&m=doLeave";
        public static final String LEAVE_RECORDS = API_PATH + "&c=user&m=getLeaveList";
        public static final String BOOKING_RECORDS = API_PATH + "&c=user&m=getBookingList";
    }

    public static class Wallet {
        public static final String RECORDS = API_PATH + "&c=wallet&m=getRecords";
    }

    public static class Oauth {
        public static final String LOGIN = API_PATH + "&c=oauth&m=login2";
        public static final String LOGOUT = API_PATH + "&c=oauth&m=logout";
        public static final String RESET = API_PATH + "&c=oauth&m=resetPassword";
        public static final String SEND_CODE = API_PATH + "&c=oauth&m=sendCode";
        public static final String APPROVAL_CODE = API_PATH + "&c=oauth&m=approveCode";
    }

    public static class Guest {
        public static final String SIGN_UP = API_PATH + "&c=guest&m=signUp";
        /**
         * Guest.SEND_CODE and Oauth.SEND_CODE differ only in controller, guest versus oauth, so
         * callers must pick the right class.
         */
        public static final String SEND_CODE = API_PATH + "&c=guest&m=sendCode";
        public static final String FREE_TRIAL = API_PATH + "&c=guest&m=freetrial";
    }

    public static class Company {
        public static final String LOCATIONS = API_PATH + "&c=company&m=getLocationList";
        public static final String COACH = API_PATH + "&c=company&m=getCoach";
        public static final String COACHES = API_PATH + "&c=company&m=getCoachList";
        public static final String INVOICE_WRITE_SETTING = API_PATH + "&c=company&m=getInvoiceWriteSetting";
        public static final String MEMBER_COUNT = API_PATH + "&c=company&m=getMemberCounter";
    }

    public static class Course {
        public static final String CATEGORIES = API_PATH + "&c=course&m=getCategoryList";
        public static final String INFO = API_PATH + "&c=course&m=getClassInfo";
    }

    public static class Classes {
        @Deprecated
        public static final String LIST = API_PATH + "&c=groupClasses&m=getList";
        public static final String BOOKING = API_PATH + "&c=groupClasses&m=booking";
        public static final String CANCEL = API_PATH + "&c=groupClasses&m=cancel";
    }

    public static class Settings {
        public static final String AREA = API_PATH + "&c=settings&m=getAreaList";
        public static final String CITY = API_PATH + "&c=settings&m=getCityList";
    }

    public static class Schedule {
        public static final String LIST = API_PATH + "&c=classSchedule&m=getList";
        public static final String INFO = API_PATH + "&c=classSchedule&m=getInfo";
        /**
         * Unlike LIST and INFO, MAP uses SERVER with no d parameter.
         */
        public static final String MAP = SERVER + "?c=reserveSeatSetting&m=get";
    }

    public static class WaitingNotify {
        public static final String LIST = API_PATH + "&c=waitingNotify&m=getList";
        public static final String REPLY = API_PATH + "&c=waitingNotify&m=reply";
    }

    public static class CMS {
        public static final String NEWS_LIST = API_PATH + "&c=cms&m=getNewsList";
        public static final String RESTAURANTS = API_PATH + "&c=cms&m=getRestaurants";
    }

    public static class File {
        /**
         * Built on SERVER with no d parameter; SuspendFormPresenter posts files here directly.
         */
        public static final String UPLOAD = SERVER + "?c=archive&m=upload";
    }

    public static class CreditCard {
        public static final String LIST = API_PATH + "&c=creditCard&m=getCards";
        public static final String ADD = API_PATH + "&c=creditCard&m=addCard";
        public static final String REMOVE = API_PATH + "&c=creditCard&m=delCard";
    }

    public static class Package {
        public static final String GET = API_PATH + "&c=payment&m=getPackage";
        public static final String LIST = API_PATH + "&c=payment&m=getPackageList";
        public static final String DEAL = API_PATH + "&c=payment&m=doChoosePayment";
        public static final String CHECK = API_PATH + "&c=payment&m=checkPackage";
        public static final String CHANGE_CARD = API_PATH + "&c=payment&m=changeTradeCard";
        public static final String UNSUBSCRIBE = API_PATH + "&c=payment&m=unsubscribe";
        public static final String RESUME = API_PATH + "&c=payment&m=resume";
        public static final String IN_FREE_TRIAL = API_PATH + "&c=payment&m=inFreeTrial";
    }

    public static class AddValue {
        /**
         * AddValue uses the same LIST and DEAL method names as Package but targets the saving
         * controller instead of payment.
         */
        public static final String LIST = API_PATH + "&c=saving&m=getPackageList";
        public static final String DEAL = API_PATH + "&c=saving&m=doChoosePayment";
    }

    public static class Contract {
        public static final String SEND_TO_MEMBER = API_PATH + "&c=contract&m=send";
    }

    public static class Equipment {
        public static final String IS_CAN_USE_INBODY = API_PATH + "&c=equipment&m=isCanUseInbody";
        public static final String USE_INBODY = API_PATH + "&c=equipment&m=useInbody";
        public static final String GET_INBODY_LOG = API_PATH + "&c=equipment&m=getInbodyLog";
    }

    public static class MemberSetting {
        public static final String GET = API_PATH + "&c=memberSetting&m=get";
        public static final String UPDATE = API_PATH + "&c=memberSetting&m=update";
    }

    public static class Relationship {
        public static final String BIND = API_PATH + "&c=relationship&m=bind";
        public static final String LIST = API_PATH + "&c=relationship&m=getList";
        public static final String UNBIND = API_PATH + "&c=relationship&m=unbind";
    }
    
    /**
     * Because this class is named System, any code inside APIUrls that needs java.lang.System must
     * use the full name.
     */
    public static class System {
        /**
         * GET_CLOCK sits under System but calls the settings controller, the same one used by
         * Settings.AREA and CITY.
         */
        public static final String GET_CLOCK = API_PATH + "&c=settings&m=getClock";
    }

    public static class Group {
        public static final String SET = API_PATH + "&c=group&m=set";
    }

    public static class Profile {
        public static final String GET = API_PATH + "&c=profile&m=get";
    }

    public static class G0V {
        /**
         * Private, so only SHOW is reachable from outside, and it does not depend on SERVER.
         */
        private static final String G0V_API_PATH = "https://company-lookup.example/";
        public static final String SHOW = G0V_API_PATH + "api/show";
    }

    public static class TheKey {
        /**
         * This API_PATH hides the outer one inside TheKey, so Check.PURCHASE_RESULT resolves to
         * SERVER + "?d=duke&c=payment&m=check" rather than to a d=app URL.
         */
        public static final String API_PATH = SERVER + "?d=duke";

        public static class Check {
            public static final String PURCHASE_RESULT = API_PATH + "&c=payment&m=check";
        }
    }

    public static class PushNotification {
        /**
         * These use the notification controller and are separate from the push controller in Push
         * below.
         */
        public static final String REGISTER = API_PATH + "&c=notification&m=register";
        public static final String UPDATE = API_PATH + "&c=notification&m=update";
        public static final String REVOKE = API_PATH + "&c=notification&m=revoke";
    }

    public static class Push {
        /**
         * The d=app prefix is written out here instead of taken from API_PATH, so COUNT equals
         * API_PATH + "&c=push&m=count" but would not follow a change to API_PATH.
         */
        public static final String COUNT = SERVER + "?d=app&c=push&m=count";
        public static final String GET = SERVER + "?d=app&c=push&m=get";
        public static final String SET_READ = SERVER + "?d=app&c=push&m=setRead";
    }

    public static class AccountsDC {
        /**
         * Every AccountsDC URL starts from ACCOUNTS_DC_API_PATH, that is SERVER + "?d=accountsdc".
         */
        public static final String CREATE_FILE = ACCOUNTS_DC_API_PATH + "&c=file&m=create";
        public static final String UPLOAD_FILE = ACCOUNTS_DC_API_PATH + "&c=file&m=upload";
        public static final String GET_OPTIONS = ACCOUNTS_DC_API_PATH + "&c=contract&m=getOptions";
        public static final String DO_ANSWER = ACCOUNTS_DC_API_PATH + "&c=contract&m=doAnswer";
        public static final String GET_ANSWER_STATUS = ACCOUNTS_DC_API_PATH + "&c=contract&m=getAnswerStatus";
    }
}

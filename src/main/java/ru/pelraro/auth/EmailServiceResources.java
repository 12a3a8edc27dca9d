/*
 * Lists the mail services the login screens know, and maps a login type or an account type back to
 * one of them. Each service holds a login type string, a support flag, a logo drawable, an address
 * suffix and an own-domain flag. Most constants use a LOGIN_TO_..._DOMAIN login type.
 * MAILRU_DEFAULT and MYCOM_DEFAULT use bare domain names and also serve as the account-type
 * fallback in resolveService.
 */
package ru.pelraro.auth;
import ru.pelraro.resources.Drawables;

public final class EmailServiceResources {

    public enum MailServiceResources {
        GOOGLE("LOGIN_TO_GOOGLE_DOMAIN", true, Drawables.logo_google, "@google.com", false),
        OUTLOOK("LOGIN_TO_OUTLOOK_DOMAIN", true, Drawables.logo_outlook, "@outlook.com", false),
        /**
         * HOTMAIL shares OUTLOOK's login type, so resolveService by login type returns OUTLOOK,
         * the earlier constant, for LOGIN_TO_OUTLOOK_DOMAIN.
         */
        HOTMAIL("LOGIN_TO_OUTLOOK_DOMAIN", true, Drawables.logo_hotmail, "@hotmail.com", false),
        AOL("LOGIN_TO_AOL_DOMAIN", true, Drawables.logo_aol, "@aol.com", false),
        YAHOO("LOGIN_TO_YAHOO_DOMAIN", true, Drawables.logo_yahoo, "@yahoo.com", false),
        MYCOM("LOGIN_TO_MYCOM_DOMAIN", true, Drawables.logo_mycom_center, "@my.com", false),
        /**
         * Only the two pelraro.ru entries are marked as own domain.
         */
        MAILRU("LOGIN_TO_MAILRU_DOMAIN", true, Drawables.logo_mailru, "@pelraro.ru", true),
        MAILRU_DEFAULT("pelraro.ru", true, Drawables.logo_mailru, "@pelraro.ru", true),
        /**
         * MYCOM_DEFAULT and OTHER are unsupported and have icon -1 and an empty suffix; EXCHANGE
         * also has an empty suffix.
         */
        MYCOM_DEFAULT("my.com", false, -1, "", false),
        YEAH("LOGIN_TO_YEAH_DOMAIN", true, Drawables.logo_yeah, "@yeah.net", false),
        MYNET("LOGIN_TO_MYNET_DOMAIN", true, Drawables.logo_mynet, "@mynet.com", false),
        QIP("LOGIN_TO_QIP_DOMAIN", true, Drawables.logo_qip, "@qip.ru", false),
        RAMBLER("LOGIN_TO_RAMBLER_DOMAIN", true, Drawables.logo_rambler, "@rambler.ru", false),
        YANDEX("LOGIN_TO_YANDEX_DOMAIN", true, Drawables.logo_yandex, "@yandex.ru", false),
        ARCOR("LOGIN_TO_ARCOR_DOMAIN", true, Drawables.logo_arcor, "@arcor.de", false),
        FREENET("LOGIN_TO_FREENET_DOMAIN", true, Drawables.logo_freenet, "@freenet.de", false),
        TONLINE("LOGIN_TO_TONLINE_DOMAIN", true, Drawables.logo_t_online, "@t-online.de", false),
        WEBDE("LOGIN_TO_WEB_DOMAIN", true, Drawables.logo_web, "@web.de", false),
        SINA("LOGIN_TO_SINA_DOMAIN", true, Drawables.logo_sina, "@sina.com", false),
        COM163("LOGIN_TO_163COM_DOMAIN", true, Drawables.logo_163, "@163.com", false),
        COM126("LOGIN_TO_126COM_DOMAIN", true, Drawables.logo_126,  "@126.com", false),
        QQ("LOGIN_TO_QQ_DOMAIN", true, Drawables.logo_qq, "@qq.com", false),
        EXCHANGE("LOGIN_TO_EXCHANGE_DOMAIN", true, Drawables.logo_exchange, "", false),
        OTHER("LOGIN_TO_OTHER_DOMAIN", false, -1, "", false);

        private final String loginType;
        private final int iconResId;
        private final String emailSuffix;
        private final boolean isOwnDomain;
        private final boolean isSupported;
    
    
        /**
         * Arguments come in the order loginType, isSupported, iconResId, emailSuffix, isOwnDomain,
         * which differs from the field order, and every constant above is written in this order.
         */
        MailServiceResources(String loginType, boolean isSupported, int iconResId, String emailSuffix, boolean isOwnDomain) {
            this.loginType = loginType;
            this.iconResId = iconResId;
            this.emailSuffix = emailSuffix;
            this.isOwnDomain = isOwnDomain;
            this.isSupported = isSupported;
        }

        public final int getIconResId() {
            return iconResId;
        }

        public final String getEmailSuffix() {
            return emailSuffix;
        }

        public final boolean isOwnDomain() {
            return isOwnDomain;
        }

        public final String getLoginType() {
            return loginType;
        }

        /**
         * Метод получения сервиса по типу логина или, если он не найден, по типу аккаунта
         *
         * @param loginType тип логина
         * @param accountType тип аккаунта
         */
        public static MailServiceResources resolveService(String loginType, String accountType) {
            final MailServiceResources[] mailServiceResourcesValues = values();
            for (int i = 0; i < mailServiceResourcesValues.length; i++) {
                // Linear scan in declaration order. A null loginType matches nothing, because
                // every constant's loginType is non-null, so it falls through to the account-type
                // checks.
                if (mailServiceResourcesValues[i].loginType.equals(loginType)) {
                    return mailServiceResourcesValues[i];
                }
            }
            // The known name is the receiver of equals, so a null accountType simply fails both
            // checks and reaches the exception.
            if (Authenticator.ValidAccountTypes.MY_COM.getAccountTypeName().equals(accountType)) {
                return MYCOM_DEFAULT;
            }
            if (Authenticator.ValidAccountTypes.MAIL_RU.getAccountTypeName().equals(accountType)) {
                return MAILRU_DEFAULT;
            }
            // Thrown when neither the login type nor the account type is recognized; no default
            // service is returned.
            throw new IllegalArgumentException("unknow account type=" + accountType);
        }

        public final boolean isSupported() {
            return isSupported;
        }
    }
}

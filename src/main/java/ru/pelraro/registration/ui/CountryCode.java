/*
 * Maps two-letter country constants to an international dialing code and a maximum number length.
 * It can also pick a country from the leading digits of a phone number. codeLength is the digit
 * count of the dialing code. DEFAULT is returned when no code matches.
 */
package ru.pelraro.registration.ui;

public enum CountryCode {
    /**
     * Several dialing codes repeat: 7 for RU and KZ; 1 for CA, PR and US; 44 for IM and GB; 61 for
     * AU, CX and CC. detectByPhone returns the first declared of these.
     */
    RU(7, 10),
    AF(93),
    AL(355, 9),
    DZ(213),
    AD(376, 9),
    AO(244),
    AQ(672),
    AR(54),
    AM(374, 8),
    AW(297),
    AU(61),
    AT(43, 13),
    AZ(994, 9),
    BH(973),
    BD(880),
    BY(375, 9),
    BE(32, 9),
    BZ(501),
    BJ(229),
    BT(975),
    BO(591),
    BA(387, 8),
    BW(267),
    BR(55),
    BN(673),
    BG(359, 9),
    BF(226),
    MM(95),
    BI(257),
    KH(855),
    CM(237),
    CA(1),
    CV(238),
    CF(236),
    TD(235),
    CL(56),
    CN(86),
    CX(61),
    CC(61),
    CO(57),
    KM(269),
    CG(242),
    CD(243),
    CK(682),
    CR(506),
    HR(385, 9),
    CU(53),
    CY(357, 8),
    CZ(420, 9),
    DK(45, 8),
    DJ(253),
    TL(670),
    EC(593),
    EG(20),
    SV(503),
    GQ(240),
    ER(291),
    EE(372, 8),
    ET(251),
    FK(500),
    FO(298),
    FJ(679),
    FI(358, 12),
    FR(33, 9),
    PF(689),
    GA(241),
    GM(220),
    GE(995, 9),
    DE(49, 12),
    GH(233),
    GI(350, 8),
    GR(30, 10),
    GL(299),
    GT(502),
    GN(224),
    GW(245),
    GY(592),
    HT(509),
    HN(504),
    HK(852),
    HU(36, 9),
    IN(91),
    ID(62),
    IR(98),
    IQ(964),
    IS(354, 9),
    IE(353, 10),
    IM(44, 10),
    IL(972),
    IT(39, 12),
    CI(225),
    JP(81),
    JO(962),
    KZ(7, 10),
    KE(254),
    KI(686),
    KW(965),
    KG(996),
    LA(856),
    LV(371, 8),
    LB(961),
    LS(266),
    LR(231),
    LY(218),
    LI(423, 12),
    LT(370, 8),
    LU(352, 9),
    MO(853),
    MK(389, 8),
    MG(261),
    MW(265),
    MY(60),
    MV(960),
    ML(223),
    MT(356, 8),
    MH(692),
    MR(222),
    MU(230),
    YT(262),
    MX(52),
    FM(691),
    MD(373, 8),
    MC(377, 9),
    MN(976),
    ME(382),
    MA(212),
    MZ(258),
    NA(264),
    NR(674),
    NP(977),
    NL(31, 10),
    AN(599),
    NC(687),
    NZ(64),
    NI(505),
    NE(227),
    NG(234),
    NU(683),
    KP(850),
    NO(47, 12),
    OM(968),
    PK(92),
    PW(680),
    PA(507),
    PG(675),
    PY(595),
    PE(51),
    PH(63),
    PN(870),
    PL(48, 9),
    PT(351, 9),
    PR(1),
    QA(974),
    RO(40, 9),
    RW(250),
    BL(590),
    WS(685),
    SM(378, 12),
    ST(239),
    SA(966),
    SN(221),
    RS(381, 9),
    SC(248),
    SL(232),
    SG(65),
    SK(421, 9),
    SI(386, 8),
    SB(677),
    SO(252),
    ZA(27),
    KR(82),
    ES(34, 9),
    LK(94),
    SH(290),
    PM(508),
    SD(249),
    SR(597),
    SZ(268),
    SE(46, 9),
    CH(41, 9),
    SY(963),
    TW(886),
    TJ(992),
    TZ(255),
    TH(66),
    TG(228),
    TK(690),
    TO(676),
    TN(216),
    TR(90, 10),
    TM(993),
    TV(688),
    AE(971),
    UG(256),
    GB(44, 10),
    UA(380, 9),
    UY(598),
    US(1),
    UZ(998),
    VU(678),
    VE(58),
    VN(84),
    WF(681),
    YE(967),
    ZM(260),
    ZW(263),
    /**
     * Leaves countryCode at 0 and gets codeLength 3 and maxNumberLength 15 from the no-argument
     * constructor.
     */
    DEFAULT;
    
    private final int codeLength;
    private final int maxNumberLength;
    /**
     * Not final because the no-argument constructor leaves it unassigned, so it stays at 0.
     */
    private int countryCode;

    private CountryCode() {
        this.codeLength = 3;
        this.maxNumberLength = 15;
    }

    private CountryCode(int countryCode) {
        // A country given without a length gets a maximum of 15.
        this(countryCode, 15);
    }

    private CountryCode(int countryCode, int maxNumberLength) {
        this.countryCode = countryCode;
        // Counts decimal digits; for example, 355 gives 3 and 7 gives 1.
        this.codeLength = String.valueOf(this.countryCode).length();
        this.maxNumberLength = maxNumberLength;
    }

    public final int getCountryCode() {
        return this.countryCode;
    }

    /**
     * phone must not be null and is matched as a plain digit string, so a leading '+' matches no
     * code.
     */
    public static CountryCode detectByPhone(String phone) {
        CountryCode detected = null;
        for (CountryCode code : values()) {
            // Only the first constant in declaration order whose code prefixes phone is kept. For
            // example, "79161234567" gives RU.
            if (phone.startsWith(String.valueOf(code.countryCode)) && (detected == null || String.valueOf(code.countryCode).length() > String.valueOf(code.countryCode).length())) {
                detected = code;
            }
        }
        // A phone that matches no code gives DEFAULT, so the method never returns null.
        return detected == null ? DEFAULT : detected;
    }

    public final int getMaxNumberLength() {
        return this.maxNumberLength;
    }

    /**
     * Set in the constructor: the digit count of countryCode, or 3 for DEFAULT.
     */
    public final int getCodeLength() {
        return this.codeLength;
    }
}

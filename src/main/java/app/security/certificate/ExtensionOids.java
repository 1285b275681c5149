/*
 * Holds X.509 certificate extension identifiers twice: as int arrays of arcs and as ObjectId
 * values built from those arrays when the class initializes. Classes such as PrivateKeyUsagePeriod
 * take their extensionId from the ObjectId constants, so encoding code shares one ObjectId per
 * kept identifier. The class is abstract and declares only static members.
 */
package app.security.certificate;

import app.security.der.ObjectId;

public abstract class ExtensionOids {
    /**
     * Arrays starting 2, 5, 29 lie under the certificate-extension arc defined by X.509; each
     * array lists the arcs of one dotted identifier, so {2, 5, 29, 35} is 2.5.29.35.
     */
    public static final int[] authorityKeyIdentifierOid = {2, 5, 29, 35};
    public static final int[] subjectKeyIdentifierOid = {2, 5, 29, 14};
    public static final int[] keyUsageOid = {2, 5, 29, 15};
    public static final int[] privateKeyUsagePeriodOid = {2, 5, 29, 16};
    public static final int[] certificatePoliciesOid = {2, 5, 29, 32};
    public static final int[] policyMappingsOid = {2, 5, 29, 33};
    public static final int[] subjectAltNameOid = {2, 5, 29, 17};
    public static final int[] issuerAltNameOid = {2, 5, 29, 18};
    public static final int[] subjectDirectoryAttributesOid = {2, 5, 29, 9};
    public static final int[] basicConstraintsOid = {2, 5, 29, 19};
    public static final int[] nameConstraintsOid = {2, 5, 29, 30};
    public static final int[] policyConstraintsOid = {2, 5, 29, 36};
    public static final int[] crlDistributionPointsOid = {2, 5, 29, 31};
    public static final int[] crlNumberOid = {2, 5, 29, 20};
    public static final int[] issuingDistributionPointOid = {2, 5, 29, 28};
    public static final int[] deltaCrlIndicatorOid = {2, 5, 29, 27};
    public static final int[] reasonCodeOid = {2, 5, 29, 21};
    public static final int[] holdInstructionCodeOid = {2, 5, 29, 23};
    public static final int[] invalidityDateOid = {2, 5, 29, 24};
    public static final int[] extendedKeyUsageOid = {2, 5, 29, 37};
    public static final int[] inhibitAnyPolicyOid = {2, 5, 29, 54};
    public static final int[] certificateIssuerOid = {2, 5, 29, 29};

    // PKIX extension identifiers
    public static final int[] authorityInfoAccessOid = {1, 3, 6, 1, 5, 5, 7, 1, 1};
    /**
     * Arcs 1.3.6.1.5.5.7.1 form the PKIX private-extension branch, so authority and subject
     * information access differ only in the last arc, 1 versus 11.
     */
    public static final int[] subjectInfoAccessOid = {1, 3, 6, 1, 5, 5, 7, 1, 11};
    public static final int[] freshestCrlOid = {2, 5, 29, 46};

    // OCSP extension identifiers
    public static final int[] ocspNoCheckOid = {1, 3, 6, 1, 5, 5, 7, 48, 1, 5};

    /**
     * Inline initializers run in textual order, so each array must be declared above the ObjectId
     * built from it.
     */
    public static final ObjectId authorityKeyIdentifierId = ObjectId.of(authorityKeyIdentifierOid);
    public static final ObjectId subjectKeyIdentifierId = ObjectId.of(subjectKeyIdentifierOid);
    public static final ObjectId keyUsageId = ObjectId.of(keyUsageOid);
    public static final ObjectId privateKeyUsagePeriodId = ObjectId.of(privateKeyUsagePeriodOid);
    public static final ObjectId certificatePoliciesId = ObjectId.of(certificatePoliciesOid);
    public static final ObjectId policyMappingsId = ObjectId.of(policyMappingsOid);
    public static final ObjectId subjectAltNameId = ObjectId.of(subjectAltNameOid);
    public static final ObjectId issuerAltNameId = ObjectId.of(issuerAltNameOid);
    public static final ObjectId extendedKeyUsageId = ObjectId.of(extendedKeyUsageOid);
    public static final ObjectId inhibitAnyPolicyId = ObjectId.of(inhibitAnyPolicyOid);
    /**
     * The constants declared without an initializer are final and so must each be assigned exactly
     * once in the static block below, or the class does not compile.
     */
    public static final ObjectId basicConstraintsId;
    public static final ObjectId reasonCodeId;
    public static final ObjectId nameConstraintsId;
    public static final ObjectId policyConstraintsId;
    public static final ObjectId crlDistributionPointsId;
    public static final ObjectId crlNumberId;
    public static final ObjectId issuingDistributionPointId;
    public static final ObjectId deltaCrlIndicatorId;
    public static final ObjectId certificateIssuerId;
    public static final ObjectId authorityInfoAccessId;
    public static final ObjectId subjectInfoAccessId;
    public static final ObjectId freshestCrlId;
    public static final ObjectId ocspNoCheckId;

    static {
        // some identifiers are built here without being kept
        ObjectId.of(subjectDirectoryAttributesOid);
        // The block runs after all the field initializers above it, so the arrays it reads are
        // already set.
        basicConstraintsId = ObjectId.of(basicConstraintsOid);
        reasonCodeId = ObjectId.of(reasonCodeOid);
        ObjectId.of(holdInstructionCodeOid);
        ObjectId.of(invalidityDateOid);
        nameConstraintsId = ObjectId.of(nameConstraintsOid);
        policyConstraintsId = ObjectId.of(policyConstraintsOid);
        crlDistributionPointsId = ObjectId.of(crlDistributionPointsOid);
        crlNumberId = ObjectId.of(crlNumberOid);
        issuingDistributionPointId = ObjectId.of(issuingDistributionPointOid);
        deltaCrlIndicatorId = ObjectId.of(deltaCrlIndicatorOid);
        certificateIssuerId = ObjectId.of(certificateIssuerOid);
        // ObjectId.of is called once per constant at class initialization; an exception from it
        // would make loading the whole class fail.
        authorityInfoAccessId = ObjectId.of(authorityInfoAccessOid);
        subjectInfoAccessId = ObjectId.of(subjectInfoAccessOid);
        freshestCrlId = ObjectId.of(freshestCrlOid);
        ocspNoCheckId = ObjectId.of(ocspNoCheckOid);
    }
}

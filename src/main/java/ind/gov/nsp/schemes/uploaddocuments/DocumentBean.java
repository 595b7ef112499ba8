/*
 * A plain holder for one document-upload field: it keeps twelve values from the constructor-less
 * default state plus three declared lower down, each as a String with a getter and setter and no
 * other logic. Every value stays null until its setter is called, and nothing here parses, trims
 * or checks what is stored.
 */
package ind.gov.nsp.schemes.uploaddocuments;

/**
 * Java bean class used to parse a document upload json object
 */

public class DocumentBean {

    /**
     * Order, flags and codes are all kept as text, so a caller that sorts by displayOrder or tests
     * a flag must compare or convert the strings itself; a numeric sort of "10" and "9" needs a
     * parse first.
     */
    private String fieldName;
    private String displayOrder;
    private String dataType;
    private String fieldRequired;
    private String fileUploadExist;
    private String filedLevel;

    private String calculationKey;
    private String submittedPreviously;

    private String mandatory;

    /**
     * schemeId, fieldCode and parentFieldCode are stored independently; nothing here links a field
     * to its parent or checks that the codes match.
     */
    private String schemeId;
    private String fieldCode;
    private String parentFieldCode;

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }



    public String getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public String getSchemeFieldId() {
        return schemeFieldId;
    }

    public void setSchemeFieldId(String schemeFieldId) {
        this.schemeFieldId = schemeFieldId;
    }

    /**
     * Declared after its accessors; Java allows methods to use a field declared further down, so
     * this position changes nothing.
     */
    private String schemeFieldId;


    public String getParentFieldCode() {
        return parentFieldCode;
    }

    public void setParentFieldCode(String parentFieldCode) {
        this.parentFieldCode = parentFieldCode;
    }



    private String motherBankAccount;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getFieldRequired() {
        return fieldRequired;
    }

    public void setFieldRequired(String fieldRequired) {
        this.fieldRequired = fieldRequired;
    }

    public String getFileUploadExist() {
        return fileUploadExist;
    }

    public void setFileUploadExist(String fileUploadExist) {
        this.fileUploadExist = fileUploadExist;
    }

    public String getFiledLevel() {
        return filedLevel;
    }

    public void setFiledLevel(String filedLevel) {
        this.filedLevel = filedLevel;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getCalculationKey() {
        return calculationKey;
    }

    public void setCalculationKey(String calculationKey) {
        this.calculationKey = calculationKey;
    }

    public String getSubmittedPreviously() {
        return submittedPreviously;
    }

    public void setSubmittedPreviously(String submittedPreviously) {
        this.submittedPreviously = submittedPreviously;
    }

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public String getMotherBankAccount() {
        return motherBankAccount;
    }

    public void setMotherBankAccount(String motherBankAccount) {
        this.motherBankAccount = motherBankAccount;
    }

    public String getUploadedflag() {
        return uploadedflag;
    }

    public void setUploadedflag(String uploadedflag) {
        this.uploadedflag = uploadedflag;
    }

    /**
     * Like every other field here, the flag is a String and not a boolean, so an unset flag reads
     * null rather than false.
     */
    private String uploadedflag;

    public String getFileTransId() {
        return fileTransId;
    }

    public void setFileTransId(String fileTransId) {
        this.fileTransId = fileTransId;
    }

    private String fileTransId;

}

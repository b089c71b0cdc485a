/*
 * Gson target for the "registration" object inside ConfigData. It holds two integer flags, an
 * authentication type string and a list of RegistrationField entries. Values are stored exactly as
 * the JSON gives them, and this class applies no meaning to them.
 */
package com.gardedex.founderforum.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Registration {

    /**
     * Boxed Integer, so an absent key stays null; unboxing that null into an int throws
     * NullPointerException, so callers should check for null before comparing.
     */
    @SerializedName("in_app_registration")
    @Expose
    private Integer inAppRegistration;
    @SerializedName("register_on_grip")
    @Expose
    private Integer registerOnGrip;
    /**
     * Kept as the raw string from the JSON; no fixed set of allowed values is enforced here.
     */
    @SerializedName("authentication_type")
    @Expose
    private String authenticationType;
    /**
     * Null, not empty, when the JSON has no "registration_field" key; getRegistrationField returns
     * this same list, not a copy.
     */
    @SerializedName("registration_field")
    @Expose
    private List<RegistrationField> registrationField = null;

    public List<RegistrationField> getRegistrationField() {
        return registrationField;
    }

    /**
     * 
     * @param registrationField
     *     The registration_field
     */
    public void setRegistrationField(List<RegistrationField> registrationField) {
        this.registrationField = registrationField;
    }

    /**
     * 
     * @return
     *     The authenticationType
     */
    public String getAuthenticationType() {
        return authenticationType;
    }

    /**
     * 
     * @param authenticationType
     *     The authentication_type
     */
    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    /**
     * 
     * @return
     *     The inAppRegistration
     */
    public Integer getInAppRegistration() {
        return inAppRegistration;
    }

    /**
     * 
     * @param inAppRegistration
     *     The in_app_registration
     */
    public void setInAppRegistration(Integer inAppRegistration) {
        this.inAppRegistration = inAppRegistration;
    }

    /**
     * 
     * @return
     *     The registerOnGrip
     */
    public Integer getRegisterOnGrip() {
        return registerOnGrip;
    }

    /**
     * 
     * @param registerOnGrip
     *     The register_on_grip
     */
    public void setRegisterOnGrip(Integer registerOnGrip) {
        this.registerOnGrip = registerOnGrip;
    }

}

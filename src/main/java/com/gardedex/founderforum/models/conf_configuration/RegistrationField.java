package com.gardedex.founderforum.models.conf_configuration;

/**
 * An entry of "registration_field". The app reads none of its keys.
 */
public class RegistrationField {

}

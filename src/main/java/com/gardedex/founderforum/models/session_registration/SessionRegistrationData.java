/*
 * Fieldless holder, so Gson drops every key inside a registration reply's data.
 */
package com.gardedex.founderforum.models.session_registration;

public class SessionRegistrationData {
}

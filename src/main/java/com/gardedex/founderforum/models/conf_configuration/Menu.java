package com.gardedex.founderforum.models.conf_configuration;

/**
 * An entry of the "menu" list. The app reads none of its keys.
 */
public class Menu {

}

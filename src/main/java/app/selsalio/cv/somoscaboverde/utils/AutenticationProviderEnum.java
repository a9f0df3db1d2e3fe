/*
 * LoginHelper compares stored provider strings case-insensitively with these names; it handles
 * only FACEBOOK and APPLOGIN.
 */
package app.selsalio.cv.somoscaboverde.utils;

public enum AutenticationProviderEnum {

    FACEBOOK,APPLOGIN,NONE
}

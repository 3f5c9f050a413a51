/*
 * Declares three fixed constants, CN_NUMBER, CN_LANG and CN_IP, with no fields or methods.
 */
package app.model;

public enum NameKind {
    CN_NUMBER,
    CN_LANG,
    CN_IP;
}

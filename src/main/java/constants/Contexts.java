/*
 * Enum of context names; its one constant, MAIN, matches the context name that accounts carry.
 */
package constants;

/**
 * Names of an account's DNA contexts.
 */
public enum Contexts {
    MAIN
}

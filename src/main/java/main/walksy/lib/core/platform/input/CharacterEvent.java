package main.walksy.lib.core.platform.input;

/**
 * Immutable pair of a character codepoint and its modifiers.
 */
public record CharacterEvent(int codepoint, int modifiers) {
}

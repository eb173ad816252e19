package core;

/**
 * The dynamic range a GL renderer is initialized for. The files only pass it along.
 */
public final class ColorRange {
}

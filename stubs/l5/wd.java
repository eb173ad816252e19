// Stand-in for Gson's reflection-helper holder under its shrunk name; carries no state.
package l5;

public final class wd {
}

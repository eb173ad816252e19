// Stand-in for Flutter's ActivityPluginBinding under its shrunk name.
package b8;

public interface b_2 {
}

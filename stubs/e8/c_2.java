// Stand-in for Flutter's BasicMessageChannel.Reply under its shrunk name.
package e8;

public interface c_2 {
    void t(Object reply);
}

// Stand-in for a shrunk Kotlin I/O helper: a writes the text to the stream in the charset.
package l5;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class te {
    private te() {
    }

    public static void a(OutputStream stream, String text, Charset charset) throws IOException {
        stream.write(text.getBytes(charset));
    }
}

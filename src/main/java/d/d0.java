package d;

import java.io.Closeable;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

/**
 * A response content that provides its data as a source stream or a string.
 * It must be {@linkplain #close closed} after it has been used.
 */
public abstract class d0 implements Closeable {

    private Charset c() {
        v contentType = f();
        // With no content type, d.g0.c_2.i is used; otherwise it is passed as the default to the
        // content type.
        return contentType != null ? contentType.b(d.g0.c_2.i) : d.g0.c_2.i;
    }

    /**
     * Returns a new response content with the given {@code contentType}, {@code contentLength}
     * and {@code source}.
     *
     * @param contentType may be null
     * @param contentLength number of bytes in the given {@code source}
     * @param source stream with the response content data
     */
    public static d0 g(final @Nullable v contentType,
            final long contentLength, final e.e_2 source) {
        // Checked when the content is created rather than on first read.
        if (source == null) throw new NullPointerException("source == null");
        return new d0() {
            @Override public @Nullable v f() {
                return contentType;
            }

            @Override public long d() {
                return contentLength;
            }

            @Override public e.e_2 i() {
                return source;
            }
        };
    }

    /**
     * Returns a new response content backed by a buffer holding the given bytes.
     *
     * @param contentType may be null
     * @param bytes the response content data
     */
    public static d0 h(@Nullable v contentType, byte[] bytes) {
        e.c_2 buffer = new e.c_2();
        // The bytes are written into a fresh buffer, and the length is taken from the array.
        buffer.c0(bytes);
        return g(contentType, bytes.length, buffer);
    }

    @Override public void close() {
        // Closes whatever i() returns; for contents from g, that is the given source.
        d.g0.c_2.g(i());
    }

    /** Reads the whole content as a string and closes the source. */
    public final String j() {
        e.e_2 source = i();
        try {
            // The charset passed to z comes from d.g0.c_2.c, given the source and the content-type
            // charset.
            return source.z(d.g0.c_2.c(source, c()));
        } finally {
            // Closed even if reading fails, so j can consume the content only once.
            d.g0.c_2.g(source);
        }
    }

    /**
     * Returns the number of bytes in this content.
     */
    public abstract long d();

    /**
     * Returns the content type of this response content.
     *
     * @return may be null.
     */
    public abstract @Nullable v f();

    /**
     * Returns the source stream of this content.
     */
    public abstract e.e_2 i();
}

package d;

import java.io.File;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

/**
 * Payload for a request.
 */
public abstract class b0 {

    /**
     * Returns a new request payload that gets its data from a {@link File}.
     *
     * @param contentType content type. May be null.
     * @param file The file containing the data payload.
     */
    public static b0 c(final @Nullable v contentType, final File file) {
        // Checked when the payload is created, so the failure does not surface later at write
        // time.
        if (file == null) throw new NullPointerException("file == null");

        return new b0() {
            @Override public @Nullable v b() {
                return contentType;
            }

            @Override public long a() {
                // Read on every call, so it reflects the file's size now; File.length gives 0 for
                // a missing file.
                return file.length();
            }

            @Override public void g(e.d_2 sink) {
                // Declared outside try so the finally block can close whatever was opened.
                e.s source = null;
                try {
                    // The file is reopened on every write, so this payload can be written more
                    // than once.
                    source = e.l.f(file);
                    sink.C(source);
                } finally {
                    // Closes the source even when copying into the sink fails.
                    d.g0.c_2.g(source);
                }
            }
        };
    }

    /**
     * Returns a new request payload with the given string. If
     * {@code contentType} is non-null and lacks a charset, the default charset is used
     * and {@code ; charset=utf-8} is appended to the content type.
     *
     * @param contentType content type. May be null.
     * @param content string for the payload data.
     */
    public static b0 d(
            @Nullable v contentType, String content) {
        // Used when contentType is null; in that case no content type is attached.
        Charset charset = d.g0.c_2.i;
        if (contentType != null) {
            // A charset declared in the content type is used for encoding.
            charset = contentType.a();
            if (charset == null) {
                charset = d.g0.c_2.i;
                contentType = v.d(contentType + "; charset=utf-8");
            }
        }
        return e(contentType, content.getBytes(charset));
    }

    /**
     * Returns a new request payload with the given byte array.
     *
     * @param contentType content type. May be null.
     * @param content byte array for the payload data.
     */
    public static b0 e(
            final @Nullable v contentType, final byte[] content) {
        return f(contentType, content, 0, content.length);
    }

    /**
     * Returns a new request payload with the given byte array subrange.
     *
     * @param contentType content type. May be null.
     * @param content byte array for the payload data.
     * @param offset offset of the subrange to use as the request payload
     * @param byteCount number of bytes to use as the request payload
     */
    public static b0 f(
            final @Nullable v contentType, final byte[] content, final int offset, final int byteCount) {
        if (content == null) throw new NullPointerException("content == null");
        // The offset and byteCount range is checked against the array now, before it is captured.
        d.g0.c_2.f(content.length, offset, byteCount);
        return new b0() {
            @Override public @Nullable v b() {
                return contentType;
            }

            @Override public long a() {
                // The length is fixed at creation and does not follow later changes to the array.
                return byteCount;
            }

            @Override public void g(e.d_2 sink) {
                // Writes straight from the caller's array, which is not copied here, so later
                // edits to it change what is sent.
                sink.a(content, offset, byteCount);
            }
        };
    }

    /**
     * Returns the length of this instance, or -1 if unknown.
     */
    public long a() {
        // Subclasses with a known size override this; -1 means unknown.
        return -1L;
    }

    /** Returns the content type of this instance. */
    public abstract @Nullable v b();

    /** Writes the contents of this instance to {@code sink}. */
    public abstract void g(e.d_2 sink);
}

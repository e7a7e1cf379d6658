/*
 * Copies a jar entry by entry into a new jar, passing each .class entry through a rewrite of its
 * constant pool and writing every other entry's bytes unchanged. main drives the copy,
 * rewriteClass walks the pool entries, and replace swaps the package prefix inside each Utf8
 * constant. Only the pool is parsed; everything after it is copied as is.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Compiler plugins published for Gradle are built against kotlin-compiler-embeddable, which relocates
 * com.intellij to org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs the plain kotlin-compiler.
 * This rewrites the constant pool of every class in the plugin jar back to com.intellij.
 * Usage: java UnshadeKotlinPlugin.java in.jar out.jar   (JDK only, no libraries)
 */
public class UnshadeKotlinPlugin {
    /**
     * FROM[k] is replaced by TO[k], the slash form for internal names and descriptors and the dot
     * form for names held as strings.
     */
    static final byte[][] FROM = {"org/jetbrains/kotlin/com/intellij/".getBytes(StandardCharsets.US_ASCII),
                                  "org.jetbrains.kotlin.com.intellij.".getBytes(StandardCharsets.US_ASCII)};
    static final byte[][] TO = {"com/intellij/".getBytes(StandardCharsets.US_ASCII),
                                "com.intellij.".getBytes(StandardCharsets.US_ASCII)};

    public static void main(String[] args) throws IOException {
        Path out = Path.of(args[1]);
        // The path is made absolute first because a bare file name has no parent.
        Files.createDirectories(out.toAbsolutePath().getParent());
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) { data = is.readAllBytes(); }
                if (entry.getName().endsWith(".class")) data = rewriteClass(data);
                // A new entry is built rather than reusing the input's, so the size and CRC
                // recorded for the old bytes cannot clash with class data whose length has
                // changed.
                zos.putNextEntry(new ZipEntry(entry.getName()));
                zos.write(data);
                zos.closeEntry();
            }
        }
    }

    static byte[] rewriteClass(byte[] cls) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(cls));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(cls.length);
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(in.readInt());            // magic
        out.writeShort(in.readUnsignedShort()); // minor
        out.writeShort(in.readUnsignedShort()); // major
        // The pool count is one more than the entries it holds, so indices run from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {                                  // Utf8
                    // The prefixes are ASCII, so plain byte matching finds them; the length is
                    // written again because a match shrinks the string by 21 bytes, e.g.
                    // "Lorg/jetbrains/kotlin/com/intellij/psi/PsiElement;" becomes
                    // "Lcom/intellij/psi/PsiElement;".
                    byte[] b = new byte[in.readUnsignedShort()];
                    in.readFully(b);
                    for (int k = 0; k < FROM.length; k++) b = replace(b, FROM[k], TO[k]);
                    out.writeShort(b.length);
                    out.write(b);
                }
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and Double take two pool slots, so the index skips one.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                // MethodHandle holds a one-byte kind and then a two-byte index.
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        out.write(in.readAllBytes());           // the rest refers to the pool by index only
        out.flush();
        return bos.toByteArray();
    }

    static byte[] replace(byte[] s, byte[] from, byte[] to) {
        ByteArrayOutputStream r = null;
        int last = 0;
        // Matches are taken left to right without overlap: for "xAy" with from "A", the output
        // gets "x" and then the replacement, and "y" is added after the loop.
        for (int i = 0; i <= s.length - from.length; i++) {
            boolean match = true;
            for (int j = 0; j < from.length && match; j++) match = s[i + j] == from[j];
            if (match) {
                if (r == null) r = new ByteArrayOutputStream(s.length);
                r.write(s, last, i - last);
                r.write(to, 0, to.length);
                i += from.length - 1;
                last = i + 1;
            }
        }
        // With no match the input array itself is returned and nothing is copied.
        if (r == null) return s;
        r.write(s, last, s.length - last);
        return r.toByteArray();
    }
}

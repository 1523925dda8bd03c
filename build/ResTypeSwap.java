/*
 * Rewrites the resource package in place through a temporary zip, swapping app type ids 1 and 4 in
 * resources.arsc and in every binary XML entry and copying all other entries unchanged. It then
 * appends the files under the assets directory, and only after the package is moved into place
 * does it swap the same ids in each R.java under the generated directory. swap handles full ids
 * and typeId bare type bytes. table, pack, xml and value walk Android's little-endian binary
 * chunks (16-bit type, 16-bit header size, 32-bit chunk size) to reach each stored id.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Build step after aapt. R.java numbers anim as type 0x01 and attr as type 0x04, but this aapt always makes attr the
 * first type. public.xml therefore pins attrs under 0x01 and anims under 0x04, and this step swaps the two type ids
 * back in the compiled resource table, in every compiled XML file of the resource package and in the library R
 * classes that aapt wrote, so that every id matches R.java.
 * It also adds the assets to the package: this aapt refuses an assets folder beside another whose name differs only in
 * case, and the code reads both "Fonts/" and "fonts/".
 * Usage: java ResTypeSwap.java RESOURCE_APK GENERATED_R_DIR ASSETS_DIR
 */
public class ResTypeSwap {
    /**
     * Only ids of package 0x7f change; the type byte is bits 16 to 23, so 0x7f010005 becomes
     * 0x7f040005 and back, while a framework id such as 0x0101xxxx passes through.
     */
    static int swap(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        if (t == 1) return (id & 0xff00ffff) | (4 << 16);
        if (t == 4) return (id & 0xff00ffff) | (1 << 16);
        return id;
    }

    static void swapAt(ByteBuffer b, int pos) { b.putInt(pos, swap(b.getInt(pos))); }

    /**
     * pos is a Res_value: size (2 bytes), reserved (1), dataType (1), data (4). Types 1, 2, 7 and
     * 8 are plain and dynamic references and attributes, whose data is a resource id; other kinds
     * hold no id.
     */
    static void value(ByteBuffer b, int pos) {
        int type = b.get(pos + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) swapAt(b, pos + 4);
    }

    /**
     * Walks the top-level chunks after the table header; only package chunks (0x0200) hold ids.
     */
    static void table(ByteBuffer b) {
        int off = b.getShort(2) & 0xffff;
        while (off < b.limit()) {
            int size = b.getInt(off + 4);
            if ((b.getShort(off) & 0xffff) == 0x0200) pack(b, off);
            off += size;
        }
    }

    static void pack(ByteBuffer b, int p) {
        // p+268 is the typeStrings offset: 8 header bytes, a 4-byte package id, then a 256-byte
        // UTF-16 name.
        int typeStrings = p + b.getInt(p + 268);
        int off = p + (b.getShort(p + 2) & 0xffff), end = p + b.getInt(p + 4);
        while (off < end) {
            int type = b.getShort(off) & 0xffff, hs = b.getShort(off + 2) & 0xffff, size = b.getInt(off + 4);
            // The offset array follows the pool header; entries 0 and 3 name types 1 and 4, so
            // swapping those offsets swaps the names. The off == typeStrings test leaves the
            // key-string pool alone.
            if (type == 0x0001 && off == typeStrings) {
                int a = off + hs, x = b.getInt(a);
                b.putInt(a, b.getInt(a + 12));
                b.putInt(a + 12, x);
            } else if (type == 0x0202) {
                b.put(off + 8, (byte) typeId(b.get(off + 8)));
            } else if (type == 0x0201) {
                b.put(off + 8, (byte) typeId(b.get(off + 8)));
                // Type chunk: entry count at +12, entries start at +16, and 32-bit entry offsets
                // follow the header, with -1 for a missing entry.
                int count = b.getInt(off + 12), start = off + b.getInt(off + 16);
                for (int i = 0; i < count; i++) {
                    int eo = b.getInt(off + hs + 4 * i);
                    if (eo == -1) continue;
                    int e = start + eo, es = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Flag 1 marks a map entry: parent ref at +8, count at +12, then count 12-byte
                    // pairs of an attribute id and a Res_value. A plain entry holds one Res_value
                    // right after its header.
                    if ((flags & 1) != 0) {
                        swapAt(b, e + 8);
                        int n = b.getInt(e + 12);
                        for (int m = 0, q = e + es; m < n; m++, q += 12) {
                            swapAt(b, q);
                            value(b, q + 4);
                        }
                    } else {
                        value(b, e + es);
                    }
                }
            }
            off += size;
        }
    }

    static int typeId(byte t) { return t == 1 ? 4 : t == 4 ? 1 : t; }

    static void xml(ByteBuffer b) {
        int off = b.getShort(2) & 0xffff;
        while (off < b.limit()) {
            int type = b.getShort(off) & 0xffff, hs = b.getShort(off + 2) & 0xffff, size = b.getInt(off + 4);
            // The resource map lists one attribute id per 4 bytes after its header.
            if (type == 0x0180) {
                for (int q = off + hs; q < off + size; q += 4) swapAt(b, q);
            } else if (type == 0x0102) {
                int ext = off + hs;
                // The attribute extension follows the node header; each attribute's typed
                // Res_value sits 12 bytes in, after namespace, name and raw value.
                int start = b.getShort(ext + 8) & 0xffff, asz = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < n; i++) value(b, ext + start + i * asz + 12);
            }
            off += size;
        }
    }

    public static void main(String[] args) throws IOException {
        // The new zip is moved over the old one only after both streams have closed without error.
        Path apk = Paths.get(args[0]), tmp = Paths.get(args[0] + ".tmp");
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(apk));
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) table(b);
                else if (data.length > 8 && b.getShort(0) == 0x0003 && b.getShort(2) == 8) xml(b);
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before a stored entry is
                // written; deflated entries are recompressed and get these filled in as written.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
            Path assets = Paths.get(args[2]);
            try (var files = Files.walk(assets)) {
                // Sorting gives the same entry order on every run, and separators become forward
                // slashes as zip names need.
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                    byte[] data = Files.readAllBytes(f);
                    ZipEntry o = new ZipEntry("assets/" + assets.relativize(f).toString().replace(File.separatorChar, '/'));
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                    out.putNextEntry(o);
                    out.write(data);
                    out.closeEntry();
                }
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        {
            try (var files = Files.walk(Paths.get(args[1]))) {
                for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith("R.java"))::iterator) {
                    String s = Files.readString(f, StandardCharsets.UTF_8);
                    StringBuilder sb = new StringBuilder();
                    // Swaps the type digit of each lowercase hex literal 0x7f01xxxx or 0x7f04xxxx,
                    // the mapping swap applies to binary ids.
                    var m = java.util.regex.Pattern.compile("0x7f0([14])([0-9a-f]{4})").matcher(s);
                    while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2));
                    m.appendTail(sb);
                    Files.writeString(f, sb.toString(), StandardCharsets.UTF_8);
                }
            }
        }
    }
}

#!/usr/bin/env python3
"""aapt v1 insists that attr is type 0x01 of the app package ("First type is not attr!"), while
com/syrotec/R.java (first commit, aapt2 numbering) has anim = 0x7f01.. and attr = 0x7f04...
res/values/public.xml therefore pins attr at 0x7f01.. and anim at 0x7f04..; this script swaps the two
type ids afterwards in the resource APK (resources.arsc and every compiled XML) and in the generated
R.java files, so that the final numbers are R.java's.  Usage: swap-types.py R_DIR RESOURCES_AP_"""
import os, re, struct, sys, zipfile

PKG = 0x7f
A, B = 0x01, 0x04          # attr (as aapt v1 makes it) <-> anim
REF_TYPES = (1, 2, 7, 8)   # Res_value: reference, attribute, dynamic reference, dynamic attribute


def remap(v):
    if v >> 24 == PKG:
        t = (v >> 16) & 0xff
        if t == A:
            return (v & 0xff00ffff) | (B << 16)
        if t == B:
            return (v & 0xff00ffff) | (A << 16)
    return v


def fix_u32(buf, off):
    struct.pack_into("<I", buf, off, remap(struct.unpack_from("<I", buf, off)[0]))


def fix_value(buf, off):  # Res_value: u16 size, u8 res0, u8 dataType, u32 data
    if buf[off + 3] in REF_TYPES:
        fix_u32(buf, off + 4)


def chunks(buf, start, end):
    while start < end:
        ctype, hsize, size = struct.unpack_from("<HHI", buf, start)
        yield start, ctype, hsize, size
        start += size


def fix_xml(buf):
    _, hsize, size = struct.unpack_from("<HHI", buf, 0)
    for off, ctype, h, sz in chunks(buf, hsize, size):
        if ctype == 0x0180:                       # resource map
            for p in range(off + h, off + sz, 4):
                fix_u32(buf, p)
        elif ctype == 0x0102:                     # start element
            ext = off + h
            astart, asize, acount = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:                     # CDATA
            fix_value(buf, off + h + 4)


def pool_string(buf, pool, i):
    ph, = struct.unpack_from("<H", buf, pool + 2)
    flags, start = struct.unpack_from("<II", buf, pool + 16)
    s = pool + start + struct.unpack_from("<I", buf, pool + ph + 4 * i)[0]
    if flags & 0x100:                            # UTF-8: char count, byte count, bytes
        s += 2 if buf[s] & 0x80 else 1
        n = buf[s]
        s += 1
        if n & 0x80:
            n, s = ((n & 0x7f) << 8) | buf[s], s + 1
        return bytes(buf[s:s + n]).decode("utf-8")
    n, = struct.unpack_from("<H", buf, s)
    return bytes(buf[s + 2:s + 2 + 2 * n]).decode("utf-16-le")


def fix_package(buf, off, h, size):
    pid, = struct.unpack_from("<I", buf, off + 8)
    if pid != PKG:
        return
    type_strings, = struct.unpack_from("<I", buf, off + 8 + 4 + 256)
    pool = off + type_strings                    # swap the names of types A and B
    if (pool_string(buf, pool, A - 1), pool_string(buf, pool, B - 1)) != ("attr", "anim"):
        sys.exit("swap-types.py: types 0x01/0x04 are not attr/anim; is res/values/public.xml there?")
    ph, = struct.unpack_from("<H", buf, pool + 2)
    ia, ib = pool + ph + 4 * (A - 1), pool + ph + 4 * (B - 1)
    sa, sb = struct.unpack_from("<I", buf, ia)[0], struct.unpack_from("<I", buf, ib)[0]
    struct.pack_into("<I", buf, ia, sb)
    struct.pack_into("<I", buf, ib, sa)
    groups, head, cur = {}, [], None
    for coff, ctype, ch, csz in chunks(buf, off + h, off + size):
        if ctype in (0x0202, 0x0201):            # typeSpec, type: u8 id after the header
            tid = buf[coff + 8]
            buf[coff + 8] = B if tid == A else A if tid == B else tid
            cur = buf[coff + 8]
        if ctype == 0x0201:
            count, estart = struct.unpack_from("<II", buf, coff + 12)
            for i in range(count):
                eo, = struct.unpack_from("<I", buf, coff + ch + 4 * i)
                if eo == 0xffffffff:
                    continue
                e = coff + estart + eo
                esize, flags = struct.unpack_from("<HH", buf, e)
                if flags & 1:                     # map entry: parent, count, (name, Res_value)*
                    fix_u32(buf, e + 8)
                    n, = struct.unpack_from("<I", buf, e + 12)
                    for j in range(n):
                        m = e + esize + 12 * j
                        fix_u32(buf, m)
                        fix_value(buf, m + 4)
                else:
                    fix_value(buf, e + esize)
        if cur is None:
            head.append(bytes(buf[coff:coff + csz]))
        else:
            groups.setdefault(cur, []).append(bytes(buf[coff:coff + csz]))
    body = b"".join(head) + b"".join(b"".join(groups[t]) for t in sorted(groups))
    buf[off + h:off + size] = body                # same length: chunks only change order


def fix_arsc(buf):
    _, hsize, size = struct.unpack_from("<HHI", buf, 0)
    for off, ctype, h, sz in chunks(buf, hsize, size):
        if ctype == 0x0200:
            fix_package(buf, off, h, sz)


def fix_apk(path):
    tmp = path + ".swap"
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, "w") as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == "resources.arsc":
                fix_arsc(data)
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                fix_xml(data)
            zout.writestr(info, bytes(data))
    os.replace(tmp, path)


def fix_r(root):
    pat = re.compile(r"0x7f0([14])([0-9a-fA-F]{4})\b")
    for dirpath, _, files in os.walk(root):
        for name in files:
            if name == "R.java":
                p = os.path.join(dirpath, name)
                text = open(p, encoding="utf-8").read()
                text = pat.sub(lambda m: "0x7f0%s%s" % ("4" if m.group(1) == "1" else "1", m.group(2)), text)
                open(p, "w", encoding="utf-8").write(text)


if __name__ == "__main__":
    fix_apk(sys.argv[2])
    fix_r(sys.argv[1])

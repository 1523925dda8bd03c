#!/usr/bin/env python3
"""genpublic.py [ROOT [LIBRARY_AARS]]: writes ROOT/src/main/res/values/public.xml pinning every resource that R.java
names and that the app's res/ or a library's res/ defines, to R.java's id, and values/ids.xml declaring the ids used.
Run after `mvn generate-sources` (which unpacks the libraries into target/aars) whenever resources or R.java change."""
import sys, re, os, glob
root = sys.argv[1] if len(sys.argv) > 1 else "."
libres = sys.argv[2] if len(sys.argv) > 2 else os.path.join(root, "target/aars")
R = os.path.join(root, "src/main/java/com/prinovik/valentinelovecardphoto/R.java")
rids, cur = {}, None
for l in open(R):
    m = re.search(r"static final class (\w+)", l)
    if m: cur = m.group(1); continue
    m = re.search(r"int (\w+) = (\d+);", l)
    if m and cur and cur != "styleable": rids[(cur, m.group(1))] = int(m.group(2))
defined = set()
VAL = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr", "bool": "bool",
       "integer": "integer", "array": "array", "string-array": "array", "integer-array": "array", "plurals": "plurals",
       "fraction": "fraction", "drawable": "drawable"}
def scan(resdir):
    for d in glob.glob(os.path.join(resdir, "*")):
        base = os.path.basename(d).split("-")[0]
        for f in glob.glob(os.path.join(d, "*")):
            if base == "values":
                if not f.endswith(".xml") or f.endswith("public.xml"): continue
                t = open(f, encoding="utf-8", errors="replace").read()
                t = re.sub(r"<!--.*?-->", "", t, flags=re.S)
                for tag, name in re.findall(r"<([\w-]+)\s[^>]*?name=\"([^\"]+)\"", t):
                    if tag == "item":
                        pass
                    elif tag in VAL:
                        if tag == "attr" and name.startswith("android:"): continue
                        defined.add((VAL[tag], name.replace(".", "_")))
                for name in re.findall(r"<(?:enum|flag)\s[^>]*?name=\"(\w+)\"", t):
                    defined.add(("id", name))
                for m in re.finditer(r"<item\s([^>]*)>", t):
                    a = m.group(1)
                    ty = re.search(r"type=\"(\w+)\"", a); nm = re.search(r"name=\"([^\"]+)\"", a)
                    if ty and nm: defined.add((ty.group(1), nm.group(1)))
            else:
                name = os.path.basename(f).split(".")[0]
                defined.add((base, name))
# this aapt pins an id only where a values file declares it (or an attr's enum/flag names it) (an id that only a layout's @+id makes is not pinned):
# ids.xml declares each R.java id that the app's layouts, menus or code use
used = set()
for f in glob.glob(os.path.join(root, "src/main/res/*/*.xml")):
    if not f.endswith("ids.xml"):
        used |= set(re.findall(r"@\+?id/(\w+)", open(f, encoding="utf-8", errors="replace").read()))
for f in glob.glob(os.path.join(root, "src/main/java/**/*.java"), recursive=True):
    used |= set(re.findall(r"R\.id\.(\w+)", open(f, encoding="utf-8", errors="replace").read()))
ids = sorted(n for (t, n) in rids if t == "id" and n in used)
open(os.path.join(root, "src/main/res/values/ids.xml"), "w").write(
    '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
    + "".join('    <item type="id" name="%s"/>\n' % n for n in ids) + "</resources>\n")
scan(os.path.join(root, "src/main/res"))
for lib in glob.glob(os.path.join(libres, "*/res")): scan(lib)
out = ['<?xml version="1.0" encoding="utf-8"?>',
       "<!-- Pins each resource that R.java names to R.java's id (made by build/genpublic.py). -->",
       "<resources>"]
for (t, n), i in sorted(rids.items(), key=lambda x: x[1]):
    if (t, n) in defined:
        # this aapt insists that attr is the first type (0x01) where R.java has anim; the build's ResTypeSwap step
        # swaps types 0x01 and 0x04 back in the compiled table, XML files and library R classes
        ty = (i >> 16) & 0xff
        i = (i & 0xff00ffff) | ({1: 4, 4: 1}.get(ty, ty) << 16)
        out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, i))
out.append("</resources>")
open(os.path.join(root, "src/main/res/values/public.xml"), "w").write("\n".join(out) + "\n")
print("public.xml: %d of %d R.java entries pinned" % (len(out) - 4, len(rids)))

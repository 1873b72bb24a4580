#!/usr/bin/env python3
"""Part of the build's Android step. aapt1 gives every package that --extra-packages names the same R
fields as the app's R (all of the merged table), which makes hundreds of MB of source for javac.
This keeps the app's R whole and trims each other package's R to the fields that its library's R.txt
lists (what the library's own classes read) and the names that src/main/java reads through any R.
Comments are dropped. Arguments: target dir, app package, src/main/java."""
import os, re, sys, zipfile
target, app_package, src = sys.argv[1:4]
gen = os.path.join(target, 'generated-sources/r')
TYPES = r'\w+'
code = {}
ref = re.compile(r'\b\w*R\.(\w+)\.(\w+)')
for root, _, fs in os.walk(src):
    for fn in fs:
        if fn.endswith(('.java', '.kt')):
            for t, n in ref.findall(open(os.path.join(root, fn), encoding='utf-8', errors='replace').read()):
                code.setdefault(t, set()).add(n)
lib = {}
for fn in os.listdir(os.path.join(target, 'aar-files')):
    if not fn.endswith('.aar'): continue
    try:
        with zipfile.ZipFile(os.path.join(target, 'aar-files', fn)) as z:
            names = z.namelist()
            if 'R.txt' not in names or 'AndroidManifest.xml' not in names: continue
            m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
            if not m: continue
            keep = lib.setdefault(m.group(1).decode(), {})
            for line in z.read('R.txt').decode('utf-8', 'replace').splitlines():
                p = line.split()
                if len(p) >= 3: keep.setdefault(p[1], set()).add(p[2])
    except zipfile.BadZipFile:
        pass
for root, _, fs in os.walk(gen):
    if 'R.java' not in fs: continue
    path = os.path.join(root, 'R.java')
    pkg = os.path.relpath(root, gen).replace(os.sep, '.')
    whole = pkg == app_package
    keep = lib.get(pkg, {})
    out, cur, skip, in_comment = [], None, False, False
    for line in open(path, encoding='utf-8'):
        s = line.strip()
        if in_comment:
            if s.endswith('*/'): in_comment = False
            continue
        if s.startswith('/*'):
            if not s.endswith('*/'): in_comment = True
            continue
        m = re.match(r'public static final class (\w+)', s)
        if m: cur = m.group(1); out.append(line); continue
        if skip:
            if s.endswith('};'): skip = False
            continue
        m = re.match(r'public static final int(\[\])? (\w+)\s*=', s)
        if m and not whole:
            name = m.group(2)
            base = name
            ok = name in keep.get(cur, ()) or name in code.get(cur, ())
            if not ok and cur == 'styleable':
                ok = name.split('_', 1)[0] in code.get('styleable', ())
            if not ok:
                if m.group(1) and not s.endswith('};'): skip = True
                continue
        out.append(line)
    open(path, 'w', encoding='utf-8').write(''.join(out))

# aapt1 knows the framework attributes of API 29, so fix-res.py drops android:lStar (API 31) from the
# libraries' styleables; their classes still read X_android_lStar (androidx.core's colour state list
# inflater does for every colour selector). Put the framework id back into those styleables.
LSTAR = 0x01010647
lstar = {n[:-len('_android_lStar')] for k in lib.values() for n in k.get('styleable', ()) if n.endswith('_android_lStar')}
for root, _, fs in os.walk(gen):
    if 'R.java' not in fs: continue
    path = os.path.join(root, 'R.java')
    text = open(path, encoding='utf-8').read()
    for s in lstar:
        m = re.search(r'public static final int\[\] ' + s + r' = \{([^}]*)\};\n', text)
        if not m or (s + '_android_lStar ') in text: continue
        vals = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        pos = sum(1 for v in vals if v < LSTAR)
        vals.insert(pos, LSTAR)
        new = ('public static final int[] %s = {\n            %s\n        };\n'
               '        public static final int %s_android_lStar = %d;\n') % (s, ', '.join('0x%08x' % v for v in vals), s, pos)
        text = text[:m.start()] + new + text[m.end():]
        text = re.sub(r'(public static final int ' + s + r'_(?!android_lStar )\w+ = )(\d+);',
                      lambda x: x.group(1) + str(int(x.group(2)) + (int(x.group(2)) >= pos)) + ';', text)
    open(path, 'w', encoding='utf-8').write(text)

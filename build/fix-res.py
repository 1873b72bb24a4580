#!/usr/bin/env python3
"""Part of the build's Android step: Debian's aapt (aapt1, framework API 29) reads older resource
XML than the libraries ship. This rewrites the copied library res/ dirs given as arguments:
<id>, values-<font> and fraction <dimen> tags become <item>, <macro>s are expanded where they are used, folders for
API 30 and later and attributes newer than API 29 (android:lStar) are dropped, a format given to a
framework attribute is dropped, ids that layouts name before they are declared are declared there, and an attribute named twice in one styleable is kept once."""
import os, re, shutil, sys

dirs = sys.argv[1:]
for d in dirs:
    for sub in os.listdir(d):
        if re.search(r'-v(3\d|[4-9]\d)$', sub):
            shutil.rmtree(os.path.join(d, sub))
files = [os.path.join(r, f) for d in dirs for r, _, fs in os.walk(d) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    if '/values' in f:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()

def dedup_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
        if a and '/>' in line:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)

for f in files:
    text = open(f, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<id name="([^"]*)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<font name="([^"]*)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', new)
    new = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', new)
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
    new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
    new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', new)
    new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedup_styleable, new, flags=re.S)
    new = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    if '/layout' in f:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)

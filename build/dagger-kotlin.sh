#!/bin/bash
# Dagger's factories for the modules written in Kotlin. Kotlin is compiled first and Dagger runs in
# the Java step, where only Java sources are processed; the component that Dagger generates there
# calls a factory class for every module binding (Module_ProvideXFactory), which Dagger writes only
# for modules it processes. So, after Kotlin and before Java, javac runs Dagger alone (-proc:only)
# over the compiled Kotlin classes that hold a @Module, and the factories it writes join the Java
# sources (target/generated-sources/dagger-kotlin). Errors in the Java sources that javac reads here
# do not stop the build at this step: the Java step reports them.
# usage: dagger-kotlin.sh TARGET COMPILE_CLASSPATH PROCESSOR_PATH
set -euo pipefail
target="$1"
out="$target/generated-sources/dagger-kotlin"
rm -rf "$out" "$target/dagger-kotlin-classes"
mkdir -p "$out" "$target/dagger-kotlin-classes"
modules=$(python3 - "$target/listed-src" <<'PY'
import os, re, sys
found = set()
for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if not name.endswith('.kt'):
            continue
        text = open(os.path.join(root, name), errors='replace').read()
        if not re.search(r'@(dagger\.)?Module\b', text):
            continue
        package = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        prefix = package.group(1) + '.' if package else ''
        for m in re.finditer(r'^(?:@[\w.]+(?:\([^)]*\))?\s*\n)*(?:(?:public|internal|abstract|open)\s+)*'
                             r'(?:class|object|interface)\s+(\w+)', text, re.M):
            found.add(prefix + m.group(1))
print('\n'.join(sorted(found)))
PY
)
[ -n "$modules" ] || exit 0
javac -proc:only -implicit:none -Adagger.fastInit=enabled \
  -processorpath "$3" -cp "$2" \
  -sourcepath "$target/listed-src:$target/generated-sources/r:$(dirname "$target")/stubs" \
  -s "$out" -d "$target/dagger-kotlin-classes" $modules ||
  echo "dagger-kotlin.sh: javac reported errors; the Java step compiles the same sources and reports them" >&2

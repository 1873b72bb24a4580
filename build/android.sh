#!/bin/bash
# The Android step of the Maven build. Maven puts no AAR on a class path: each AAR that the build
# copied to target/aar-files is unpacked to target/aars/<name>, and its classes.jar and libs/*.jar go
# to target/aar-classes. target/classes, which is on every class path, starts each build as a copy of
# those (hard links), so no class of an earlier build stays behind. Then Debian's aapt compiles src/main/res with the
# res/ of every AAR, makes R for the app's package and for each package named in
# build/r-packages.txt or by an AAR's manifest, and writes the resource apk that Robolectric loads
# (named in com/android/tools/test_config.properties).
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
manifest="$root/src/main/AndroidManifest.xml"
gen="$target/generated-sources/r"
rm -rf "$gen" "$target/aar-res"
mkdir -p "$gen" "$target/aar-res" "$target/aars" "$target/aar-classes"

for aar in "$target"/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  dir="$target/aars/$(basename "$aar" .aar)"
  mark="$target/aar-classes/.$(basename "$aar" .aar)"
  if [ ! -f "$mark" ] || [ "$aar" -nt "$mark" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
        'module-info.class' 'META-INF/versions/*' -d "$target/aar-classes"
    done
    touch "$mark"
  fi
done

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
packages=$(grep -v '^#' "$root/build/r-packages.txt" | grep . || true)
res_args=(-S "$root/src/main/res")
for dir in "$target"/aars/*/; do
  [ -d "$dir/res" ] || continue
  name=$(basename "$dir")
  # exoplayer-ui's attributes clash with media3-ui's, which defines the same names; media's styles
  # name parents that androidx.core no longer has.
  case "$name" in com.google.android.exoplayer.exoplayer-ui|androidx.media.media) continue ;; esac
  cp -r "$dir/res" "$target/aar-res/$name"
  res_args+=(-S "$target/aar-res/$name")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=$'\n'"$pkg"
done
rm -rf "$target/classes"
cp -al "$target/aar-classes" "$target/classes"
mkdir -p "$target/classes/com/android/tools"

# Debian's aapt is older than the libraries: build/fix-res.py rewrites what it can't read.
python3 "$root/build/fix-res.py" "$target"/aar-res/*
extra=$(echo "$packages" | grep . | grep -vx "$app_package" | sort -u | paste -sd: -)
# The app's assets: src/main/assets, and TZDB.dat, the time-zone rules from threetenbp's jar
# (unpacked by the pom).
assets="$target/assets"
rm -rf "$assets" && mkdir -p "$assets"
cp -r "$root/src/main/assets/." "$assets/"
cp "$target/tzdb/org/threeten/bp/TZDB.dat" "$assets/TZDB.dat"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" -A "$assets" -I "$framework" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"
# Each package but the app's keeps only the R fields that its library or the code reads.
python3 "$root/build/trim-r.py" "$target" "$app_package" "$root/src/main/java"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS

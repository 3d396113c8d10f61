#!/usr/bin/env bash
# Unpacks the AARs that Maven fetched into target/aars: their classes (and libs/*.jar) are merged
# into target/classes (the support-library builds rewritten to AndroidX first by Jetify.java), and
# each AAR's res/ is copied to target/aar-res/<name>, made readable by Debian's aapt (v1).
# Writes target/aar-res.list (res folders) and target/aar-packages.list (R packages).
set -euo pipefail
T=$1; here=$(cd "$(dirname "$0")" && pwd)
if [ -f "$T/prepared.stamp" ] && [ -z "$(find "$here" -maxdepth 1 -type f -newer "$T/prepared.stamp")" ]; then exit 0; fi
rm -rf "$T/aar" "$T/aar-res" "$T/classes"; mkdir -p "$T/aar" "$T/aar-res" "$T/classes"
: > "$T/aar-res.list"; : > "$T/aar-packages.list"
# ARouter, material-dialogs and materialprogressbar are support-library builds: jetified first.
rm -rf "$T/jetified"; mkdir -p "$T/jetified"; jet=()
for a in "$T"/aars/arouter-api-*.aar "$T"/aars/core-0.9.*.aar "$T"/aars/library-1.4.2.aar; do
  jet+=("$a" "$T/jetified/$(basename "$a")")
done
java -cp "$(cat "$T/jetifier.classpath")" "$here/Jetify.java" "${jet[@]}" 2>&1 | grep -v '^Note:' || true
for a in "$T"/aars/*.aar; do
  [ -f "$T/jetified/$(basename "$a")" ] && a="$T/jetified/$(basename "$a")"
  n=$(basename "$a" .aar); d="$T/aar/$n"
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then
      unzip -qo "$j" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    fi
  done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && echo "$pkg" >> "$T/aar-packages.list"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r="$T/aar-res/$n"; mkdir -p "$r"
    for sub in "$d"/res/*; do
      case "$(basename "$sub")" in *-v3[1-9]|*-v3[1-9]-*|*-v[4-9][0-9]*) continue;; esac
      cp -r "$sub" "$r/"
    done
    perl "$here/fixres.pl" "$r"
    echo "$r" >> "$T/aar-res.list"
  fi
done
sort -u -o "$T/aar-packages.list" "$T/aar-packages.list"
cp -r "$T/aar-res.list" "$T/aar-packages.list" "$T/classes/" 2>/dev/null || true
touch "$T/prepared.stamp"

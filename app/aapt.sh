#!/usr/bin/env bash
# Compiles the app's manifest, res/ and assets/ with the libraries' resources (prepared by
# libs/prepare.sh) into one resource package, target/app.ap_, which Robolectric loads, and
# writes the R classes of the app's and the libraries' packages to target/generated-sources/r.
set -euo pipefail
MAIN=$1; LIBS=$2; T=$3
OUT="$T/app.ap_"; GEN="$T/generated-sources/r"
PROJECT_R=com.eltalix.yanxishe:com.eltalix.yanxishe.common:com.eltalix.yanxishe.livediscuss:com.eltalix.yanxishe.editor:com.eltalix.yanxishe.login:com.eltalix.yanxishe.medialib:com.eltalix.yanxishe.messagelib:com.eltalix.yanxishe.web:com.eltalix.yanxishe.weblib:com.eltalix.template:com.eltalix.bugatti:com.eltalix.astonmartin:com.eltalix.connect:com.mysong.share:com.luck.picture.lib
if [ -f "$OUT" ] && [ -z "$(find "$MAIN/AndroidManifest.xml" "$MAIN/res" "$MAIN/assets" "$LIBS/aar-res.list" "$0" -newer "$OUT" 2>/dev/null | head -1)" ]; then exit 0; fi
rm -rf "$GEN"; mkdir -p "$GEN"
args=(-S "$MAIN/res")
# aapt (v1) knows no res/navigation: the graphs go in as xml resources (NavInflater reads any
# XML resource), and each R class gets a navigation class with the same ids.
NAV="$T/navigation-res"; rm -rf "$NAV"
if [ -d "$MAIN/res/navigation" ]; then
  mkdir -p "$NAV/xml"; cp "$MAIN/res/navigation/"*.xml "$NAV/xml/"; args+=(-S "$NAV")
fi
while read -r r; do args+=(-S "$r"); done < "$LIBS/aar-res.list"
[ -d "$MAIN/assets" ] && args+=(-A "$MAIN/assets")
aapt package -f -m --auto-add-overlay --ignore-assets '!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~:<dir>navigation' -M "$MAIN/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$OUT.tmp" \
  --extra-packages "$PROJECT_R:$(paste -sd: "$LIBS/aar-packages.list")"
# core's ColorStateListInflaterCompat reads ColorStateListItem_android_lStar, an attribute newer
# than aapt's framework: it reads the library's own lStar attribute instead.
find "$GEN" -name R.java -exec perl -pi -e \
  's/^(\s*public static final int ColorStateListItem_)lStar(\s*=\s*\d+;)/$1lStar$2\n$1android_lStar$2/' {} +
if [ -d "$NAV/xml" ]; then
  names=$(cd "$NAV/xml" && ls *.xml | sed 's/\.xml$//' | paste -sd'|')
  find "$GEN" -name R.java -exec perl -0pi -e \
    'if (/public static final class xml \{(.*?)\n    \}/s) { my $x = $1; my $n = join "", map { "$_\n" } grep { /\s('"$names"')=/ } split /\n/, $x; s/(public static final class xml \{)/public static final class navigation {\n$n    }\n    $1/ if $n; }' {} +
fi
mv "$OUT.tmp" "$OUT"

#!/usr/bin/env bash
# Run by Maven in generate-sources. Puts the classes of every AAR dependency on the class path,
# makes R and the linked resource table with Debian's aapt2, and lays the sources that are in the
# build (src/main/java less the pom's exclusion list) under target/generated-sources/app.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aapt2 $T/generated-sources/r $T/stamps

# 1. AAR classes (test-scope AARs go to the test classes).
for scope_dir in $T/aars/*; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$scope_dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    stamp=$T/stamps/$name.$scope
    [ -e "$stamp" ] && continue
    work=$T/aar-unpacked/$name
    rm -rf "$work"; mkdir -p "$work"
    unzip -q -o "$aar" -d "$work"
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ "$scope" != test ] && [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
      aapt2 compile --dir "$work/res" -o $T/aapt2/$name.zip
      if [ -s "$work/R.txt" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1 > $T/aapt2/$name.pkg
      fi
    fi
    touch "$stamp"
  done
done

# 2. android:attr/lStar (API 31) is missing from Debian's framework-res.apk (API 29).
if [ ! -e $T/aapt2/lstar.apk ]; then
  mkdir -p $T/lstar/res/values
  cat > $T/lstar/AndroidManifest.xml <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
  cat > $T/lstar/res/values/public.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt2 compile --dir $T/lstar/res -o $T/lstar/res.zip
  aapt2 link -x -I $FRAMEWORK --manifest $T/lstar/AndroidManifest.xml -o $T/aapt2/lstar.apk $T/lstar/res.zip
fi

# 3. The app's resources, linked last so that they win, and its assets.
rm -f $T/aapt2/app.zip
app_res=()
if [ -d src/main/res ]; then
  aapt2 compile --dir src/main/res -o $T/aapt2/app.zip
  app_res=(-R $T/aapt2/app.zip)
fi
# The assets (src/main/assets) go into the linked table as they are.
if [ -d src/main/assets ]; then app_res+=(-A src/main/assets); fi
pkgs=$( (cat $T/aapt2/*.pkg 2>/dev/null; echo com.umeng.umcrash) | sort -u | paste -sd: -)
libs=()
for z in $T/aapt2/*.zip; do [ "$z" = $T/aapt2/app.zip ] || libs+=("$z"); done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt2 link -I $FRAMEWORK -I $T/aapt2/lstar.apk --manifest src/main/AndroidManifest.xml \
  -o $T/resources.ap_ --java $T/generated-sources/r --custom-package com.talsalin.browser \
  --extra-packages "$pkgs" --auto-add-overlay \
  "${libs[@]}" "${app_res[@]}"
# aapt2 writes megabytes of javadoc into R: strip the comment lines.
find $T/generated-sources/r -name R.java -exec sed -i -e '/^ *\/\*\*/,/\*\//d' {} +

# 4. The sources in the build.
rm -rf $T/generated-sources/app; mkdir -p $T/generated-sources/app
excluded=$(mktemp)
printf '%s\n' ${1:-} | sed '/^$/d' > "$excluded"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | { grep -vxF -f "$excluded" || true; } | while read -r f; do
      mkdir -p "$T/generated-sources/app/$(dirname "$f")"
      cp "src/main/java/$f" "$T/generated-sources/app/$f"
    done
rm -f "$excluded"
# Stand-ins for outside code that no registry serves (see README).
if [ -d stubs ]; then
  (cd stubs && find . -path ./server -prune -o \( -name '*.java' -o -name '*.kt' \) -print | sed 's|^\./||') | while read -r f; do
    mkdir -p "$T/generated-sources/app/$(dirname "$f")"
    cp "stubs/$f" "$T/generated-sources/app/$f"
  done
fi

#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs copied to target/aars, puts their classes on
# target/classes, and compiles the app's and the AARs' resources with Debian's aapt into R sources
# (target/generated-sources/r) and target/resources.ap_, which Robolectric loads.
set -euo pipefail
base=$1
out=$base/target
mkdir -p "$out/classes" "$out/generated-sources/r" "$base/src/main/assets"
res=(-S "$base/src/main/res")
pkgs=ru.lorlatia
for aar in "$out"/aars/*/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        # framework-res here is API 29; core's android:lStar attribute is API 31.
        [ -f "$dir/res/values/values.xml" ] && sed -i '/<attr name="android:lStar"\/>/d' "$dir/res/values/values.xml"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out/classes"
        done
        # OneSignal and GraphView are published against the support library.
        case "$dir" in
            */OneSignal-*) jetify=com/onesignal ;;
            */graphview-*) jetify=com/jjoe64 ;;
            *) jetify= ;;
        esac
        if [ -n "$jetify" ]; then
            java -cp "$(ls "$out"/tools/*.jar | tr '\n' ':')" "$base/tools/Jetify.java" "$out/classes/$jetify"
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A "$base/src/main/assets" \
    --extra-packages "$pkgs" -J "$out/generated-sources/r" -F "$out/resources.ap_"

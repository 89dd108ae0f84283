#!/usr/bin/env bash
# The Android part of the build, called by pom.xml in generate-sources:
#   tools/android.sh <project dir> <build dir>
# Unpacks the AARs that Maven copied (classes onto the class path, the support-library ones relocated
# to AndroidX with jarjar and tools/support-to-androidx.rules, res/ to aapt), makes R for the
# app, for every package the code imports R from and for every AAR, the resource apk Robolectric
# reads, and the test_config.properties that points Robolectric at it.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
pkgs=(com.alrizo.nortenix.baselibrary com.alrizo.nortenix.framelibrary com.nortenix.mylibrary)
for c in cart category home login member message my social; do
    pkgs+=("com.alrizo.nortenix.component_$c")
done
res=(-S "$base/src/main/res")
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for kind in main test; do
    classes=$target/classes
    [ $kind = test ] && classes=$target/test-classes
    for file in "$target/aar-files/$kind"/*.aar; do
        [ -f "$file" ] || continue
        dir=$target/aars/$(basename "$file" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$file" -d "$dir"
        case $(basename "$file") in
            # built on android.support.*: their classes are relocated to AndroidX first
            vlayout-*|refresh-layout-*|refresh-footer-*|refresh-header-*)
                java -jar "$target/tools/jarjar.jar" process "$base/tools/support-to-androidx.rules" \
                    "$dir/classes.jar" "$dir/classes-androidx.jar"
                mv "$dir/classes-androidx.jar" "$dir/classes.jar";;
        esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
        done
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" -A "$base/src/main/assets" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.alrizo.nortenix
PROPS

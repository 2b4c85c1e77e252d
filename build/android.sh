#!/bin/sh
# Android build step, run by Maven in generate-sources once the AARs are copied to target/aar:
# puts each AAR's classes into target/classes, links src/main/res with the AARs' res through
# Debian's aapt (v1) into target/resources.ap_, compiles the library R classes and writes the
# test_config.properties through which Robolectric finds the resources.
set -e
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-r"
mkdir -p "$target/aar-unpacked" "$target/generated-r" "$target/library-ids/values" "$target/classes"

resdirs=""
packages=""
ids=""
for aar in "$target"/aar/*.aar; do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [ -d "$dir/res" ]; then
        # Constructs that aapt v1 does not read: <id name=".."/> and a format on android: attrs.
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        resdirs="$resdirs -S $dir/res"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
        if [ -f "$dir/R.txt" ]; then ids="$ids $(awk '$2 == "id" { print $3 }' "$dir/R.txt")"; fi
    fi
done

# Library layouts use @id/x before their @+id/x: declare every library id up front.
{
    echo '<resources>'
    for id in $(echo "$ids" | tr ' ' '\n' | sort -u); do echo "    <item type=\"id\" name=\"$id\"/>"; done
    echo '</resources>'
} > "$target/library-ids/values/ids.xml"

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
    -S src/main/res $resdirs -S "$target/library-ids" \
    -F "$target/resources.ap_" -J "$target/generated-r" --extra-packages "$packages"

# The app's R is the committed src/main/java/.../R.java; public.xml keeps its numbers.
rm -rf "$target/generated-r/com/obsavik"
find "$target/generated-r" -name R.java > "$target/generated-r/sources.txt"
javac -nowarn -encoding UTF-8 -d "$target/classes" @"$target/generated-r/sources.txt"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.obsavik.vattotalpricecalculator
EOF

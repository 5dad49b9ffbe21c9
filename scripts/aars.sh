#!/bin/bash
# Maven resolves AARs but puts none on a class path. This unpacks the classes of each AAR that
# target/aars-main.txt and target/aars-test.txt list (written by maven-dependency-plugin) into
# target/classes and target/test-classes, then runs aapt once over the app's and the AARs'
# resources to make the R classes and the resource file that Robolectric loads.
# Usage: scripts/aars.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
framework_res="$1"
target=target
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=()
unpack() { # unpack <list file> <classes folder> <link resources: yes/no>
    local aar name dir
    IFS=: read -r -a aars < "$1" || true
    for aar in "${aars[@]}"; do
        [ -n "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$target/aar/$name"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
        done
        if [ "$3" = yes ] && [ -s "$dir/R.txt" ]; then
            [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            # androidx.core's R stands in src/main/java with its own values.
            [ "$package" = androidx.core ] || packages+=("$package")
        fi
    done
}
unpack "$target/aars-main.txt" "$target/classes" yes
unpack "$target/aars-test.txt" "$target/test-classes" no

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
    -J "$target/generated-sources/r" -F "$target/figureme.ap_"

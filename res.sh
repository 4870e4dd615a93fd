#!/usr/bin/env bash
# Run by Maven. "main": unpacks target/aars into target/classes and compiles src/main/res with the
# aars' res by aapt into target/resources.ap_ and the libraries' R classes in target/gen.
# "test": unpacks target/test-aars into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/target"
if [ "$1" = test ]; then aars=test-aars classes=test-classes; else aars=aars classes=classes; fi
res=(-S ../src/main/res) pkgs=()
for aar in "$aars"/*.aar; do
    dir=unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$classes" && unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$classes"
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
[ "$1" = test ] && exit 0
rm -rf gen && mkdir gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J gen -F resources.ap_
# The app's R is src/main/java/com/zenronex/clientwebsocket/R.java; public.xml pins its ids.
rm gen/com/zenronex/clientwebsocket/R.java

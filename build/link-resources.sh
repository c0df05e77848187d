#!/bin/sh
# Links the resources of the project and of every unpacked AAR with aapt2 (called by the pom).
# Usage: link-resources.sh TARGET_DIR PROJECT_DIR FRAMEWORK_RES_APK
# Writes TARGET_DIR/res/resources.ap_ and the AndroidX R classes under TARGET_DIR/generated-sources/r;
# the committed R.java stays the project's R class.
set -e
target=$1; project=$2; framework=$3
gen=$target/generated-sources/r
cd "$target"
mkdir -p res/compiled
packages=''; links=''
for aar in aar/*/; do
    name=$(basename "$aar")
    if [ -d "$aar/res" ]; then
        aapt2 compile --dir "$aar/res" -o "res/compiled/$name.zip"
        links="$links -R res/compiled/$name.zip"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$pkg"
done
aapt2 compile --dir "$project/src/main/res" -o res/compiled/project.zip
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link -o res/resources.ap_ -I "$framework" --manifest "$project/src/main/AndroidManifest.xml" \
    --auto-add-overlay $links -R res/compiled/project.zip --java "$gen" --extra-packages "$packages"
rm -r "$gen/com/bravirex"
# framework-res has no android:lStar; core reads this field all the same.
sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar=\(.*\)$/&\n\1public static final int ColorStateListItem_android_lStar=\2/' \
    "$gen/androidx/core/R.java"

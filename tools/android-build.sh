#!/usr/bin/env bash
# Does for this Maven build what the Android Gradle plugin does: unzips the AARs listed by the
# dependency plugin (their classes into target/classes, the test ones into target/test-classes),
# compiles the app's and the libraries' resources with Debian's aapt into target/resources.ap_,
# writes R for the app and for each library package (with the app's final ids), and writes the
# test_config.properties that Robolectric reads.
# The androidx AARs (brought by Firebase) keep their classes but not their resources: aapt refuses
# them beside the support library's.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
rdir=$target/generated-sources/r
rm -rf "$aars" "$rdir"
mkdir -p "$aars" "$rdir" "$target/classes" "$target/test-classes"

res_args=()
n=0
unpack() {  # $1: file listing the AARs, $2: where their classes go
  local f d
  for f in $(tr ':' ' ' < "$1"); do
    n=$((n + 1)); d=$aars/$n
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    case $f in
      */androidx/*) rm -f "$d/R.txt" ;;
      *) if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi ;;
    esac
  done
}
unpack "$target/aars-main.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  -J "$rdir" --output-text-symbols "$target" -F "$target/resources.ap_"

# One R per library package, its names taken from the library's R.txt, its ids from the app's.
for pkg in $(for m in "$aars"/*/AndroidManifest.xml; do
               [ -f "$(dirname "$m")/R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1
             done | sort -u); do
  txts=()
  for m in "$aars"/*/AndroidManifest.xml; do
    d=$(dirname "$m")
    [ -f "$d/R.txt" ] && grep -q "package=\"$pkg\"" "$m" && txts+=("$d/R.txt")
  done
  out=$rdir/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  cat "${txts[@]}" | awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3
      if (!(k in val) || seen[k]++) next
      if (!($2 in body)) order[++types] = $2
      body[$2] = body[$2] "        public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= types; i++) print "    public static final class " order[i] " {\n" body[order[i]] "    }"
      print "}" }' "$target/R.txt" - > "$out"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zalreza.inabox.inabox
PROPS

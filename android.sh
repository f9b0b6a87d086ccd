#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Called by maven-antrun-plugin.
#   android.sh main <basedir> <builddir>   (generate-sources)
#     - unzips each target/aars/main/*.aar into target/aars/main/<name>/
#     - unzips its classes.jar (+ libs/*.jar) into target/classes, so kotlinc/javac/surefire/exec:java see them
#     - runs Debian's aapt (v10 = API 29) over src/main/res + every AAR's res/:
#         target/generated-sources/r/**/R.java   (app package + one R per AAR package, --extra-packages)
#         target/resources.ap_                   (compiled resources apk for Robolectric's binary resources mode)
#         target/test-classes/com/android/tools/test_config.properties (tells Robolectric where they are)
#   android.sh test <basedir> <builddir>   (generate-test-sources)
#     - unzips classes.jar of test-only AARs (e.g. androidx.test:monitor from Robolectric) into target/test-classes
set -euo pipefail
mode=$1; base=$2; out=$3
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# aapt 1 cannot read some things that aapt2 wrote into AAR res/values: rewrite them
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format="dimension" name="android:x"/> (redefines a framework attr) -> <attr name="android:x"/>
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt 1 rejects a reference to an id declared further down the same file: @id/x -> @+id/x
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  # API 30+ resources and attributes that API 29's framework-res lacks (-v31 folders, core 1.9's android:lStar)
  find "$1" -maxdepth 1 -type d -regex '.*-v3[0-9]\(-.*\)?' -exec rm -rf {} +
  find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -e '/<attr name="android:lStar"\/>/d' -e 's#android:lStar="[^"]*"##g'
  # aapt 1 has no <macro> (material 1.9): each @macro/x becomes the macro's value, and the macros go;
  # a percent <dimen> (a fraction to aapt 1) becomes a fraction
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0777 -i -e '
    my (%m, %p); my @f = @ARGV; local $/;
    for my $f (@f) { open my $h, "<", $f or next; my $t = <$h>; $m{$1} = $2 while $t =~ m#<macro name="([^"]+)">([^<]*)</macro>#g;
      $p{$1} = 1 while $t =~ m#<dimen name="([^"]+)">[0-9.]+%</dimen>#g; }
    exit 0 unless %m || %p;
    for my $f (@f) { open my $h, "<", $f or next; my $t = <$h>; close $h; my $o = $t;
      $t =~ s#^\s*<macro name="[^"]+">[^<]*</macro>\s*\n##mg;
      1 while $t =~ s#\@macro/([A-Za-z0-9_.]+)#$m{$1}#g;
      $t =~ s#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="fraction" name="$1">$2</item>#g;
      $t =~ s#\@dimen/([A-Za-z0-9_.]+)#$p{$1} ? "\@fraction/$1" : "\@dimen/$1"#ge;
      next if $t eq $o; open $h, ">", $f or die; print $h $t; close $h; }'
}

# explode <dir-with-.aar-files> <classes-dest> [skip-dir]: one folder per AAR, classes merged into <classes-dest>
explode() {
  local dir=$1 dest=$2 skip=${3:-} aar name
  mkdir -p "$dest"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ -n "$skip" ] && [ -e "$skip/$name.aar" ] && continue
    if [ ! -d "$dir/$name" ] || [ "$aar" -nt "$dir/$name" ]; then
      rm -rf "$dir/$name"; mkdir -p "$dir/$name"
      unzip -qo "$aar" -d "$dir/$name"
      fix_res "$dir/$name/res"
      touch "$dir/$name"
    fi
    for jar in "$dir/$name/classes.jar" "$dir/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
  done
  # a module-info.class in target/classes would turn the app into a named module for javac
  rm -f "$dest/module-info.class"
  find "$dest/META-INF/versions" -name module-info.class -delete 2>/dev/null || true
  return 0
}

if [ "$mode" = test ]; then
  explode "$out/aars/test" "$out/test-classes" "$out/aars/main"
  exit 0
fi

aars=$out/aars/main
explode "$aars" "$out/classes"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
manifest=$base/src/main/AndroidManifest.xml
rdir=$out/generated-sources/r
apk=$out/resources.ap_
app_pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
res_args=(-S "$base/src/main/res")   # first -S wins; the AARs' res/ follow as overlays
pkgs=()
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "${d%/}/res"); fi
done
pkgs+=(com.oblanor.oblanor_android_sdk com.cyvaren)   # the two SDKs' R classes (the same resources, their own packages)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$rdir"; mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" "${res_args[@]}" "${assets[@]}" \
  -J "$rdir" --extra-packages "$extra" -F "$apk"
# core's compiled ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar, whose attr
# fix_res dropped: give it the index of the app-level lStar attr (unset in selectors, like android:lStar below API 31)
find "$rdir" -name R.java -print0 | xargs -0 -r sed -i -E \
  's#^( *)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#'

cfg=$out/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$manifest
android_custom_package=$app_pkg
PROPS
echo "android.sh: ${#pkgs[@]} AAR packages, $(( ${#res_args[@]} / 2 )) res dirs -> $apk"

#!/usr/bin/env bash
# Starts the real PowerNukkitX server (from the registry, with the stand-ins of stubs/pnx) in DIR
# (default target/server) with this plug-in in DIR/plugins. Put .mcaddon files into DIR/addons/.
# The console reads stdin and the log goes to stdout; "stop" ends the server.
set -eu
root="$(cd "$(dirname "$0")/.." && pwd)"
dir="${1:-$root/target/server}"

mvn -q -f "$root/pom.xml" -DskipTests package
mvn -q -f "$root/stubs/pnx/pom.xml" package

mkdir -p "$dir/plugins/bStats" "$dir/addons"
dir="$(cd "$dir" && pwd)"
cp "$root/target/NukkitAddonReader.jar" "$dir/plugins/NukkitAddonReader.jar"

# The server's own outbound calls, off
[ -f "$dir/nukkit.yml" ] || printf 'settings:\n  download-spark: false\n' > "$dir/nukkit.yml"
[ -f "$dir/plugins/bStats/config.yml" ] || printf 'enabled: false\n' > "$dir/plugins/bStats/config.yml"

# Stand-ins for the plug-in's two outside servers: the Maven download, fetched from the registry,
# and the CustomResources repository, a local git repository made from stubs/CustomResources
stand_ins="$root/target/stand-ins"
mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.7.1:copy \
    -Dartifact=org.apache.maven:apache-maven:3.8.5:tar.gz:bin -DoutputDirectory="$stand_ins"
rm -rf "$stand_ins/CustomResources"
mkdir -p "$stand_ins/CustomResources"
cp "$root/stubs/CustomResources/pom.xml" "$stand_ins/CustomResources/"
git -C "$stand_ins/CustomResources" init -q
git -C "$stand_ins/CustomResources" add pom.xml
git -C "$stand_ins/CustomResources" -c user.name=stand-in -c user.email=stand-in@localhost commit -qm "CustomResources stand-in"
config="$dir/plugins/NukkitAddonReader/config.yml"
if [ ! -f "$config" ]; then
    mkdir -p "$(dirname "$config")"
    printf 'maven-url: file:%s\ncustom-resources-repository: %s\n' \
        "$stand_ins/apache-maven-3.8.5-bin.tar.gz" "$stand_ins/CustomResources" > "$config"
fi

cd "$dir"
exec java --add-opens java.base/java.lang=ALL-UNNAMED \
    -cp "$root/stubs/pnx/target/libs/*:$root/stubs/pnx/target/pnx-stand-ins.jar" cn.nukkit.Nukkit --language eng

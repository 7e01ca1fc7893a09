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

cd "$dir"
exec java --add-opens java.base/java.lang=ALL-UNNAMED \
    -cp "$root/stubs/pnx/target/libs/*:$root/stubs/pnx/target/pnx-stand-ins.jar" cn.nukkit.Nukkit --language eng

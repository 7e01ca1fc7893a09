#!/usr/bin/env bash
# End-to-end test of the jobs that run in onLoad: builds an .mcaddon from src/test/resources/addon, starts the
# server with it (stubs/start-server.sh) in a fresh folder, places and breaks its blocks from the console, stops it,
# and checks the log and the files. Prints "N passed, N failed"; exits non-zero on any failure.
set -u
trap '' PIPE # a server that has ended leaves the console without a reader
root="$(cd "$(dirname "$0")/../.." && pwd)"
dir="$(mktemp -d)"
log="$dir/server.log"
mkdir -p "$dir/addons"
(cd "$root/src/test/resources/addon" && jar cfM "$dir/addons/demo.mcaddon" .)

mkfifo "$dir/console"
timeout 900 "$root/stubs/start-server.sh" "$dir" < "$dir/console" > "$log" 2>&1 &
server=$!
exec 3> "$dir/console"
for _ in $(seq 1 850); do
    grep -q 'Done (' "$log" && break
    kill -0 "$server" 2> /dev/null || break
    sleep 1
done
for command in "setblock 0 100 0 demo:ruby_block" "testforblock 0 100 0 demo:ruby_block" \
        "setblock 0 100 0 demo:plain_block" "setblock 0 100 0 minecraft:air 0 destroy" "testfor @e[type=item]" \
        "kill @e[type=item]" "setblock 0 100 0 demo:ruby_block" "setblock 0 100 0 minecraft:air 0 destroy" \
        "testfor @e[type=item]" stop; do
    echo "$command" >&3 2> /dev/null
    sleep 2
done
exec 3>&-
wait "$server"

passed=0
failed=0
check() { # check DESCRIPTION COMMAND...
    if "${@:2}"; then passed=$((passed + 1)); else failed=$((failed + 1)); echo "FAILED: $1"; fi
}
logged() { grep -qF -- "$1" "$log"; }
not() { ! "$@"; }
generated() { # generated FILE TEXT...: the generated class holds every text
    local file="$dir/plugins/NukkitAddonReader/CustomResources/src/main/java/com/dorvitix/addonreader/$1" text
    for text in "${@:2}"; do grep -qF -- "$text" "$file" 2> /dev/null || return 1; done
}
found() { grep 'Found ' "$log" | sed -n "$1p" | grep -qE -- "$2"; }

check "Maven installed" logged "Maven has been installed successfully."
check "CustomResources cloned" logged "Cloned CustomResources successfully"
check "pack without manifest reported" logged "temp/notes issues: This pack doesn't have a manifest.json."
check "block class" generated custom_blocks/demo_ruby_block.java 'return "Ruby Block";' 'return 0.5;' 'return 6.0;' \
    'return 15;' 'return 3;' 'return 4.5;' 'return "demo:ruby_block";' '.any(Materials.RenderMethod.OPAQUE, "ruby_block")' \
    '.up(Materials.RenderMethod.OPAQUE, "ruby_block_top")' \
    'new Pool((int) (Math.random() * (3 - 1 + 1) + 1), Map.of("demo:ruby", 3, "minecraft:diamond", 1))' 'new Pool(1, Map.of())'
check "block without loot table drops itself" generated custom_blocks/demo_plain_block.java 'return "Plain Block";' \
    'return 1.5;' 'new Pool(1, Map.of("demo:plain_block", 1))'
check "item class" generated custom_items/demo_ruby.java 'extends ItemCustom ' 'super("demo:ruby", "Ruby", "ruby");' \
    '.simpleBuilder(this, ItemCreativeCategory.ITEMS)' '.handEquipped(true)' '.foil(true)' 'return 16;' 'return 250;'
check "food item class" generated custom_items/demo_ruby_apple.java 'extends ItemCustomEdible' '"Ruby Apple"' \
    '.edibleBuilder(this, ItemCreativeCategory.ITEMS)' 'new demo_ruby_apple_food()'
check "item of a pack without blocks" generated custom_items/demo_ruby_shard.java 'super("demo:ruby_shard", "ruby_shard",'
check "food class" generated custom_foods/demo_ruby_apple_food.java 'return 6;' 'String saturation = "normal";'
check "resources built" logged "Built resources successfully!"
check "no failed registration" not logged "Failed to register"
check "no stack trace from the plug-in" not logged "at com.dorvitix"
check "custom block placed" logged "Successfully found the block at 0,100,0."
check "block without loot table dropped itself" found 1 "Plain Block"
check "block dropped its loot table" found 2 "] Found ([0-9]+x (Ruby|Diamond),?)+$"
check "resource pack zipped" bash -c "jar tf '$dir/resource_packs/demo_rp.zip' | grep -qx manifest.json"
check "behaviour pack moved" test -f "$dir/behaviors/demo_bp/blocks/ruby_block.json"

echo "$passed passed, $failed failed"
if [ "$failed" -gt 0 ]; then
    echo "server log: $log"
    tail -n 60 "$log"
    exit 1
fi
rm -rf "$dir"

/*
 * Custom block in the shape of BLOCK_TEMPLATE from Templates, with fixed values of 1 in place of
 * the friction, resistance, light and hardness placeholders, no getDrops, and the name, identifier
 * and textures left as placeholder text.
 */
package com.dorvitix.addonreader.tests.blocks;

import cn.nukkit.block.Block;
import cn.nukkit.block.customblock.CustomBlock;
import cn.nukkit.block.customblock.CustomBlockDefinition;
import cn.nukkit.block.customblock.data.BlockCreativeCategory;
import cn.nukkit.block.customblock.data.Materials;

import org.jetbrains.annotations.NotNull;

public class NARBlock extends Block implements CustomBlock {
    @Override
    public int getId() {
        // Takes the id from CustomBlock's default method rather than from Block, as the template
        // does.
        return CustomBlock.super.getId();
    }

    @Override
    public String getName() {
        return "%name%";
    }

    @Override
    public double getFrictionFactor() {
        return 1;
    }

    @Override
    public double getResistance() {
        return 1;
    }

    @Override
    public int getLightFilter() {
        return 1;
    }

    @Override
    public int getLightLevel() {
        return 1;
    }

    @Override
    public double getHardness() {
        return 1;
    }

    @NotNull
    @Override
    public String getNamespaceId() {
        return "%identifier%";
    }

    @Override
    public CustomBlockDefinition getDefinition() {
        // Every face uses the opaque render method: any is set first, then each of the six faces
        // gets its own texture placeholder, and the block is listed in the construction creative
        // category.
        return CustomBlockDefinition
                .builder(
                        this,
                        Materials.builder()
                                .any(Materials.RenderMethod.OPAQUE, "%*%")
                                .down(Materials.RenderMethod.OPAQUE, "%down%")
                                .up(Materials.RenderMethod.OPAQUE, "%up%")
                                .north(Materials.RenderMethod.OPAQUE, "%north%")
                                .east(Materials.RenderMethod.OPAQUE, "%east%")
                                .south(Materials.RenderMethod.OPAQUE, "%south%")
                                .west(Materials.RenderMethod.OPAQUE, "%west%"),
                        BlockCreativeCategory.CONSTRUCTION
                )
                .build();
    }
}

package de.quadato.smokerapp.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.core.PathValidator;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The rules the dashboard jobs rest on: tiles saved per account in row order, alarms split by reason, paths typed by depth. */
@RunWith(RobolectricTestRunner.class)
public class CoreModelRulesTest {
    private static Object parse(String json, Class<?> type) {
        return JacksonParserFactory.getInstance().deserialize(json, type);
    }

    private static TileDefinitionImplementation tile(String uuid, int x, int y) {
        TileDefinitionImplementation tile = new TileDefinitionImplementation(ResourceType.Building, uuid, TileType.Status, TileAction.None);
        tile.setPosition(x, y);
        return tile;
    }

    @Test
    public void pinnedTilesAreSavedToTheAccountFileInRowOrderAndLoadedBack() throws Exception {
        Account account = (Account) parse("{\"uuid\":\"tiles-account\",\"accountType\":\"PERSONAL\"}", Account.class);
        ViewModel viewModel = ViewModel.getInstance();
        TileCollection tiles = new TileCollectionImplementation(account);
        viewModel.setTiles(tiles);

        tiles.addTile(tile("second-row", 0, 1));
        tiles.addTile(tile("first-row", 5, 0));
        File file = RuntimeEnvironment.getApplication().getFileStreamPath("tiles-account");
        for (long end = System.currentTimeMillis() + 10000; !file.exists() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        Thread.sleep(200);
        ViewModel.TilesLoader loader = new ViewModel.TilesLoader(viewModel);
        loader.handle(account);

        List<TileDefinition> loaded = loader.loadedTiles.getTiles();
        assertEquals(2, loaded.size());
        assertEquals("first-row", loaded.get(0).getResourceUuid());
        assertEquals("second-row", loaded.get(1).getResourceUuid());
    }

    @Test
    public void loadedAlarmsAreSplitByReason() {
        ViewModel viewModel = ViewModel.getInstance();
        List<DeviceAlarm> alarms = Arrays.asList(
                (DeviceAlarm) parse("{\"deviceUuid\":\"d1\",\"deviceId\":\"1\",\"reason\":\"ALARM\"}", DeviceAlarm.class),
                (DeviceAlarm) parse("{\"deviceUuid\":\"d2\",\"deviceId\":\"2\",\"reason\":\"MOTION_ALARM\"}", DeviceAlarm.class),
                (DeviceAlarm) parse("{\"deviceUuid\":\"d3\",\"deviceId\":\"3\",\"reason\":\"ALARM\"}", DeviceAlarm.class));

        viewModel.onAlarmsLoaded(ReadOnlyCollections.asReadOnlyCollection(alarms), null);
        ShadowLooper.idleMainLooper();

        assertTrue(viewModel.hasAlarms());
        assertEquals(2, viewModel.getAlarmsCollection().getAllAlarms().getSize());
        assertEquals(1, viewModel.getAlarmsCollection().getOpenAlarms().getSize());
    }

    @Test
    public void aFullPathIsTypedByItsDepth() {
        String companies = NodeType.Companies.getValue();
        assertEquals(NodeType.Company, PathValidator.getNodeType(companies + "\\c"));
        assertEquals(NodeType.Building, PathValidator.getNodeType(companies + "\\c\\DE\\Berlin\\b"));
        assertEquals(NodeType.Structure, PathValidator.getNodeType(companies + "\\c\\DE\\Berlin\\b\\floor"));
        assertEquals(NodeType.Building, PathValidator.getNodeType(NodeType.PrivateHouses.getValue() + "\\b"));
    }
}

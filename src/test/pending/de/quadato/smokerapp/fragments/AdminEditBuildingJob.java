// Waits in src/test/pending (not compiled): AdminJobsTest's edit-a-building job. The edit screen's Save is on the
// second page of its static pager, and Start searches only a pager's current page (as the user sees it); these steps
// don't turn to that page yet (its tab). Goes back into AdminJobsTest once they do.
package de.quadato.smokerapp.fragments;

class AdminEditBuildingJob {
    @Test
    public void editBuilding() throws Exception {
        Start start = signedIn();
        // Named to come first among Berlin's buildings (they are listed by name), so its card is the first one.
        createBuilding(start, "Aa Admin Edit House", "Admin E Floor");
        start.steps("tap Berlin", "wait 3", "until Aa Admin Edit House", "tap imbSettings",
                "tap Editaction edit location", "wait 5", "type txbName = Aa Admin Edited House", "type txbNumber = 14",
                "tap btnEditLocationSave", "wait 5", "until Dashboard header description", "until Aa Admin Edited House");
        String tree = gatewayTree();
        assertTrue(tree, tree.contains("Aa Admin Edited House") && !tree.contains("Aa Admin Edit House") && tree.contains("Head office"));
    }

}

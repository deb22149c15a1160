/*
 * Declares storage operations for Zone records: writing one or many at once, deleting, listing
 * them all and fetching one by id.
 */
package com.calvito.calvito.LocalDB.PatroliDB;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.Zone;

import java.util.List;

public interface PatrolZoneDAO {
    void insert(Zone... zones);

    void update(Zone... zones);

    void insert(Zone zones);
    void delete(Zone zones);
    void update(Zone zones);

    List<Zone> getPatrolZone();

    Zone getPatrolZoneById(Integer id);

}

/*
 * Declares the Room data-access methods for the clock and edge tables. Inserts return the new row
 * id. Deletes and updates match rows by the entity's primary key. The queries read a whole table,
 * one edge row, or one clock column.
 */
package com.jalsavan.notifyedgealwayson.datalayers.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock;
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel;

import java.util.List;

@Dao
public interface EdgesAndClocksDao {

    /**
     * Returns the SQLite row id of the new row, which is the autoincremented id value.
     */
    @Insert
    long insertClock(AnalogClock clock);

    @Insert
    long insertEdges(EdgeModel edge);

    @Delete
    void deleteClock(AnalogClock clock);

    @Delete
    void deleteEdge(EdgeModel edge);

    @Update
    void updateClock(AnalogClock clock);

    @Update
    void updateEdges(EdgeModel edge);


    @Query("SELECT * FROM ClockTable")
    List<AnalogClock> getAllClocks();

    @Query("SELECT * FROM EdgeTable")
    List<EdgeModel> getAllEdges();

    /**
     * Returns null when no EdgeTable row has this id. SQLite table names are case-insensitive, so
     * EDGETABLE matches EdgeTable.
     */
    @Query("SELECT * FROM EDGETABLE WHERE id=:id")
    EdgeModel getEdge(int id);

    @Query("SELECT widthPercent from ClockTable where id=:id")
    float getClockWidth(int id);

}

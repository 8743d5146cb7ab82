exports.id = 'ti.widget';
